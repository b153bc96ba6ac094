/*
 * Singleton that decides, from one Mode value, whether the DotView, the PanelDialog or neither is
 * visible. start() must run first because it creates both views, and setMode dereferences them.
 * The dialog reports page changes back through onModeChanged, which only records the mode, and
 * cancelling the dialog returns the overlay to the dot.
 */
package com.meltatec.easytouch.widget;

import android.content.Context;
import android.content.DialogInterface;

import com.meltatec.easytouch.MvpApp;

public class OverlayController implements DialogInterface.OnCancelListener, ModeListener {

    private DotView dotView;
    private PanelDialog panelDialog;
    private static OverlayController instance = null;

    private Context context;
    private Mode mode = Mode.MODE_DOTVIEW;

    private OverlayController(Context context) {
        this.context = context;
    }

    /**
     * Created lazily with the application object as context; synchronized so concurrent first
     * calls yield one instance.
     */
    public static synchronized OverlayController getInstance() {
        if (instance == null) {
            instance = new OverlayController(MvpApp.getInstance());
        }
        return instance;
    }

    public void start() {
        // The views must exist before the first setMode, which uses dotView unconditionally.
        createViews();

        setMode(Mode.MODE_DOTVIEW);
    }


    private void createViews() {
        dotView = new DotView(context);

        panelDialog = new PanelDialog(context);
        panelDialog.setModeListener(this);
        panelDialog.setOnCancelListener(this);
    }


    public void setMode(final Mode mode) {
        this.mode = mode;

        // Each branch hides whichever view the new mode does not show, so only one of dot and
        // panel is visible at a time.
        switch (this.mode) {
            case MODE_NONE:
                dotView.hide();

                if (panelDialog != null && panelDialog.isShowing()) {
                    panelDialog.dismiss();
                }
                break;
            case MODE_DOTVIEW:

                if (panelDialog != null && panelDialog.isShowing()) {
                    panelDialog.dismiss();
                }

                dotView.show();

                break;
            case MODE_PANEL_MAIN:
            // MODE_PANEL_SETTING opens the panel on its main page, the same as MODE_PANEL_MAIN.
            case MODE_PANEL_SETTING: {
                dotView.hide();
                panelDialog.setMode(Mode.MODE_PANEL_MAIN);
                panelDialog.show();
            }
            break;
            case MODE_PANEL_FAVORITE: {
                dotView.hide();

                panelDialog.setMode(Mode.MODE_PANEL_FAVORITE);
                panelDialog.show();
            }
            break;
        }
    }

    public void showFavoritePanel() {
        setMode(Mode.MODE_PANEL_FAVORITE);
        // reset runs after the dialog is shown and asks the panel view to rebind its adapter.
        panelDialog.reset();
    }


    public void destroy() {
        // detach does nothing to a dot that is not attached.
        dotView.detach();

        if (panelDialog != null && panelDialog.isShowing()) {
            panelDialog.dismiss();
        }
    }


    public void hideAll() {
        setMode(Mode.MODE_NONE);
    }

    public void showDot() {
        setMode(Mode.MODE_DOTVIEW);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Any cancel of the dialog, including PanelDialog's own cancel() calls, brings the dot
        // back.
        setMode(Mode.MODE_DOTVIEW);
    }

    @Override
    public void onModeChanged(Mode mode) {
        // Only the field changes; the dialog has already switched its own page, so no view is
        // touched.
        this.mode = mode;
    }
}
