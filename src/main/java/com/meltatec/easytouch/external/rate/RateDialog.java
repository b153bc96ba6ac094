/*
 * Wraps a title-less dialog that cannot be cancelled and shows a banner image with rate and later
 * buttons. Rate passes the context, cast to Activity, to AppUtils.rateApp, and later closes the
 * dialog. pendingShow is set by show and cleared only by dismiss, so after hideDialog closes the
 * window without clearing it, showIfPending can reopen the dialog, for example when a screen
 * becomes visible again.
 */
package com.meltatec.easytouch.external.rate;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.meltatec.easytouch.R;
import com.meltatec.easytouch.util.AppUtils;

public class RateDialog {

    private boolean pendingShow;
    private Dialog rateDialog;
    private Context context;

    /**
     * The context must be an Activity, because the rate button casts it; any other Context throws
     * ClassCastException on that click.
     */
    public RateDialog(Context context) {
        pendingShow = false;
        this.context = context;
        buildDialog();
    }

    public void buildDialog() {
        rateDialog = new Dialog(context);
        rateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background leaves only the layout's own drawing visible around the
        // content.
        rateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
        rateDialog.setContentView(R.layout.layout_rate_dialog);
        ImageView banner = rateDialog.findViewById(R.id.rate_banner);
        Glide.with(context).load(R.drawable.banner_rate_popup).centerCrop().diskCacheStrategy(DiskCacheStrategy.RESULT).into(banner);
        rateDialog.findViewById(R.id.rate_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLaterClicked();
                dismiss();
            }
        });
        rateDialog.findViewById(R.id.rate_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rating leaves the dialog open and pendingShow set, so it is still pending after
                // the user returns.
                onRateClicked();
            }
        });
        // Back and outside touches cannot close the dialog; only the later button, dismiss or
        // hideDialog do.
        rateDialog.setCancelable(false);
        rateDialog.setCanceledOnTouchOutside(false);
    }

    private void onRateClicked() {
        AppUtils.rateApp((Activity) context);
    }

    private void onLaterClicked() {
    }

    public void show() {
        pendingShow = true;
        if (rateDialog == null) {
            buildDialog();
        }
        rateDialog.show();
    }

    public void dismiss() {
        pendingShow = false;
        if (rateDialog != null) {
            rateDialog.dismiss();
        }
    }

    public void showIfPending() {
        if (pendingShow) {
            show();
        }
    }

    /**
     * Unlike dismiss, this keeps pendingShow, so a later showIfPending brings the dialog back.
     */
    public void hideDialog() {
        if (rateDialog != null) {
            rateDialog.dismiss();
        }
    }
}
