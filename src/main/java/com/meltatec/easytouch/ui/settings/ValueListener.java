package com.meltatec.easytouch.ui.settings;

/**
 * This interface used to communicate with value settings such: Icon, Opacity, Position
 */
public interface ValueListener {
  void onPositionChanged(int position);

  void onOpacityChanged(int opacity);

  /**
   * SettingChangeDispatcher unboxes the id before calling this, so a null id fails there.
   */
  void onIconChanged(int icon);
}
