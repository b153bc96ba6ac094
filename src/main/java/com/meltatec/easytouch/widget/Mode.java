/*
 * States of the overlay: nothing, the dot, or a panel page.
 */
package com.meltatec.easytouch.widget;

public enum Mode {
    MODE_NONE, MODE_DOTVIEW, MODE_PANEL_MAIN,
    MODE_PANEL_SETTING,
    MODE_PANEL_FAVORITE,
}
