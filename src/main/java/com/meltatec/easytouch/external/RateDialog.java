/*
 * Wraps a rating prompt in a borderless, title-less Dialog built from a layout with a banner image
 * and yes/no buttons. The constructor builds the dialog at once. show and hide open and close it
 * while recording in pendingShow whether the caller still wants it open, so showIfPending can
 * reopen it later, for instance when the host returns. The yes button starts the rating flow and
 * leaves the dialog open, while no clears the pending request.
 */
package com.meltatec.easytouch.external;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.meltatec.easytouch.R;
import com.meltatec.easytouch.util.AppUtils;

public class RateDialog {
    private Context context;
    private Dialog dialog;
    /**
     * Set by show and cleared only by hide. dismiss leaves it set, so a later showIfPending
     * reopens the dialog.
     */
    private boolean pendingShow = false;

    public RateDialog(Context context) {
        this.context = context;
        buildDialog();
    }

    /**
     * builds the dialog.
     */
    public void buildDialog() {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.layout_update_dialog);
        ImageView ivBanner = dialog.findViewById(R.id.rate_banner);
        Glide.with(context).load(R.drawable.banner_update).centerCrop().diskCacheStrategy(DiskCacheStrategy.RESULT).into(ivBanner);

        dialog.findViewById(R.id.rate_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRateLater();
                hide();
            }
        });
        dialog.findViewById(R.id.rate_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openRatePage();
            }
        });


        // Back press and outside touch close it without calling hide, leaving pendingShow set.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
    }

    /**
     * opens the rate page.
     */
    private void openRatePage() {
        // The cast requires the context given to the constructor to be an Activity; any other
        // context throws ClassCastException here.
        AppUtils.rateApp((Activity) context);
    }


    /**
     * user select 'rate later'
     */
    private void onRateLater() {
    }

    public void show() {
        pendingShow = true;
        if (dialog == null)
            buildDialog();
        dialog.show();
    }

    public void hide() {
        pendingShow = false;
        if (dialog == null)
            return;
        dialog.dismiss();
    }

    /**
     * show the rate dialog if there was a previous request to show it.
     */
    public void showIfPending() {
        if (pendingShow)
            show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
