package com.meltatec.easytouch.ui.settings;

/**
 * This interface used to communicate with value settings such: Icon, Opacity, Size
 */
public interface ValueListener {
  void onDisplaySizeChanged(int size);

  void onOpacityChanged(int opacity);

  /**
   * SettingChangeDispatcher unboxes the id before calling this, so a null id fails there.
   */
  void onIconChanged(int icon);
}
