package com.meltatec.easytouch.ui.settings;

import com.meltatec.easytouch.model.PanelItem;

/**
 * This interface used to dispatch changes of settings, any change on settings will call this
 * listener, which notifies the registered value and style listeners to apply the change
 */
public interface SettingChangeListener {
  void onOverlayToggled(boolean newValue);

  void onSpeedChanged(float newValue);

  void onDisplaySizeChanged(int newValue);

  void onAlphaChanged(int alpha);

  void onColorChanged(int color);

  void onRoundChanged(int round);

  /**
   * Opacity goes to value listeners and alpha to style listeners; the two are not interchangeable.
   */
  void onOpacityChanged(int opacity);

  /**
   * Boxed here, so implementations that unbox it need a non-null id.
   */
  void onIconChanged(Integer iconId);

  void onOneClickActionChanged(PanelItem selected);

  void onDoubleClickActionChanged(PanelItem selected);

  void onLongClickActionChanged(PanelItem selected);

  void addValueListener(ValueListener listener);

  void addStyleListener(StyleListener listener);
}
