/*
 * Dialog window that hosts the PanelView grid and acts on its item clicks. Page-switching items
 * change the panel page and report the new Mode to the listener, while other items run their own
 * action. For some items the dialog cancels itself, which through the cancel listener set by
 * OverlayController sends the overlay back to the dot.
 */
package com.meltatec.easytouch.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;

import com.meltatec.easytouch.R;
import com.meltatec.easytouch.core.permission.PermissionChecker;
import com.meltatec.easytouch.model.PanelItem;
import com.meltatec.easytouch.util.Logger;

public class PanelDialog extends Dialog implements PanelView.PanelItemListener {

    private PanelView panelView;
    private Context context;
    private ModeListener modeListener;

    PanelDialog(Context context) {
        super(context);
        this.context = context;
        setupWindow();
    }

    private void setupWindow() {
        // requestWindowFeature has to be called before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The panel view is built from the application context.
        panelView = new PanelView(context.getApplicationContext());
        panelView.setPanelItemListener(this);

        setContentView(panelView);

        // With no dimming and a transparent background, only the panel itself appears over the
        // current screen.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // A system alert window type lets the dialog appear from a non-activity context.
        getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        getWindow().setWindowAnimations(R.style.Animation_Panel_Dialog);
    }

    public void setModeListener(ModeListener modeListener) {
        this.modeListener = modeListener;
    }

    @Override
    public void onPanelItemClick(PanelItem item, int position) {
        Logger.logInfo("OnPanelItemClick "+item.getType());
        // Close the panel when the item still lacks its permissions
        if (item.getPermissions() != null && !PermissionChecker.hasPermissions(item.getPermissions())) {
            // After cancelling, the click is still processed by the switch below.
            cancel();
        }
        

        switch (item.getType()) {
            // Type 5 switches to the favorite page and selects the clicked tile; the listener
            // hears the change only if one was set.
            case 5:
                if (modeListener != null)
                    this.modeListener.onModeChanged(Mode.MODE_PANEL_FAVORITE);
                this.panelView.selectItem(position);
                this.panelView.setMode(Mode.MODE_PANEL_FAVORITE);
                break;
            // Type 6 switches to the setting page in the same way.
            case 6:
                if (modeListener != null)
                    this.modeListener.onModeChanged(Mode.MODE_PANEL_SETTING);
                this.panelView.selectItem(position);
                this.panelView.setMode(Mode.MODE_PANEL_SETTING);

                break;
            // Type 9 reports the main page and plays the panel's selection animation without
            // changing the page here.
            case 9:
                if (modeListener != null)
                    this.modeListener.onModeChanged(Mode.MODE_PANEL_MAIN);
                this.panelView.animateSelected();
                break;
            default:
                item.performClick();
        }

        // Every click refreshes the item, page switches included.
        item.refresh();

        // Long-clickable items close the panel once their click has been handled.
        if (item.isLongClickable()) {
            cancel();
        }   
    }

    /**
     * Package-private; OverlayController uses it to pick the page before showing the dialog.
     */
    void setMode(Mode mode) {
        this.panelView.setMode(mode);
    }
    
    void reset(){
        // Asks the panel view to notify its adapter so the tiles are bound again.
        this.panelView.notifyAdapterChanged();
    }

    @Override
    public void onPanelItemLongClick(PanelItem item, int position) {
       item.performLongClick();

        // Toggleable items close the panel after their long-click action.
        if(item.isToggleable()) {
            cancel();
        }
    }
}
