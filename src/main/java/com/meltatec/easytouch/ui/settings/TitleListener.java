package com.meltatec.easytouch.ui.settings;

/**
 * Single-callback interface for passing new title text.
 */
public interface TitleListener {
  void onTitleChanged(String newText);
}
