/*
 * Callback through which the panel reports the page it switched to.
 */
package com.meltatec.easytouch.widget;

public interface ModeListener {
    void onModeChanged(Mode mode);
}
