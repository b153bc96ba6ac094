package com.meltatec.easytouch.ui.settings;

/**
 * This interface used to communicate with style settings such: Opacity, Color, Round
 */
public interface StyleListener {
  void onRoundChanged(int round);

  /**
   * Separate from ValueListener.onOpacityChanged; the dispatcher routes the two through different
   * lists.
   */
  void onAlphaChanged(int alpha);

  void onColorChanged(int color);
}
