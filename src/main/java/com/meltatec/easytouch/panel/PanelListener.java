package com.meltatec.easytouch.panel;

/**
 * Told by PanelManager when the items of a panel page have changed.
 */
public interface PanelListener {
    void notifyChanged();
}
