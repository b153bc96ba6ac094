package com.meltatec.easytouch.ui.settings;

/**
 * Single-callback interface for passing the key of a changed preference.
 */
public interface TitleListener {
  void onKeyChanged(String key);
}
