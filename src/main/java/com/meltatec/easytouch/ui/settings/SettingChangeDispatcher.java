/*
 * Implements SettingChangeListener by passing each change on. Display size, opacity and icon
 * changes go to every registered ValueListener. Alpha, color and round changes go to every
 * StyleListener. Overlay toggles start or stop the PanelManager service, and the three
 * click-action changes are stored in PanelManager. Speed changes are only logged.
 */
package com.meltatec.easytouch.ui.settings;

import android.content.Context;

import com.meltatec.easytouch.model.PanelItem;
import com.meltatec.easytouch.panel.PanelManager;
import com.meltatec.easytouch.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class SettingChangeDispatcher implements SettingChangeListener {

  private Context context;

  /**
   * Listeners are called in the order they were added. Duplicates are kept and called once per
   * registration. Null entries are accepted but skipped during dispatch, and nothing is ever
   * removed.
   */
  private List<StyleListener> styleListeners = new ArrayList<>();
  private List<ValueListener> valueListeners = new ArrayList<>();

  public SettingChangeDispatcher(Context context) {
    this.context = context;
  }

  @Override public void addStyleListener(StyleListener listener) {
    styleListeners.add(listener);
  }

  @Override public void addValueListener(ValueListener listener) {
    valueListeners.add(listener);
  }

  @Override public void onOverlayToggled(boolean newValue) {
    PanelManager panelManager = PanelManager.getInstance();
    if(newValue) {
      panelManager.startService();
    } else {
      panelManager.stopService();
    }
  }

  @Override public void onSpeedChanged(float newValue) {
    Logger.logInfo("new Speed: " + newValue);
  }

  @Override public void onDisplaySizeChanged(int newValue) {
    for(ValueListener l : valueListeners) {
      if(l != null) l.onDisplaySizeChanged(newValue);
    }
  }

  @Override
  public void onOpacityChanged(int opacity) {
    Logger.logInfo("new Alpha: " + opacity);
    // Opacity goes to the value listeners, while alpha goes to the style listeners.
    for(ValueListener l : valueListeners) {
      if(l != null) l.onOpacityChanged(opacity);
    }
  }

  @Override public void onAlphaChanged(int alpha) {
    Logger.logInfo("new Alpha: " + alpha);
    for(StyleListener l : styleListeners) {
      if(l != null) l.onAlphaChanged(alpha);
    }
  }

  @Override public void onColorChanged(int color) {
    Logger.logInfo("new color: " + color);
    for(StyleListener l : styleListeners) {
      if(l != null) l.onColorChanged(color);
    }
  }

  @Override public void onRoundChanged(int newValue) {
    Logger.logInfo("new round: " + newValue);
    for(StyleListener l : styleListeners) {
      if(l != null) l.onRoundChanged(newValue);
    }
  }

  @Override public void onIconChanged(Integer iconId) {
    Logger.logInfo("Change icon: " + iconId);
    // Each ValueListener takes an int, so a null iconId throws NullPointerException on unboxing at
    // the first non-null listener.
    for(ValueListener l : valueListeners) {
      if(l != null) l.onIconChanged(iconId);
    }
  }

  @Override public void onOneClickActionChanged(PanelItem selected) {
    // A null selected throws here, before PanelManager is updated.
    Logger.logInfo("Change action of one click: " + selected.toString());
    PanelManager.getInstance().setOneClickAction(selected);
  }

  @Override public void onDoubleClickActionChanged(PanelItem selected) {
    Logger.logInfo("Change action of double click: " + selected.toString());
    PanelManager.getInstance().setDoubleClickAction(selected);
  }

  @Override public void onLongClickActionChanged(PanelItem selected) {
    Logger.logInfo("Change action of long click: " + selected.toString());
    PanelManager.getInstance().setLongClickAction(selected);
  }
}
