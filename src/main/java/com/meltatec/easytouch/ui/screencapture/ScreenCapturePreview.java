/*
 * Shows a saved screenshot whose path arrives in the "image_path" extra, with toolbar actions to
 * go back, share or delete it, and an ad below. onCreate binds the views, and setupViews then
 * reads the path and loads the file with Glide. The share and delete handlers reuse the stored
 * imagePath, so setupViews must run before any toolbar click is handled.
 */
package com.meltatec.easytouch.ui.screencapture;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.meltatec.easytouch.R;
import com.meltatec.easytouch.external.video.AdLoader;
import com.meltatec.easytouch.ui.base.BaseActivity;
import com.meltatec.easytouch.util.AppUtils;

import java.io.File;

public class ScreenCapturePreview extends BaseActivity {

    private AdLoader adLoader;

    @BindView(R.id.imagepreview)
    ImageView imagePreview;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.layout_ad_container)
    ViewGroup mAdContainerLayout;

    String imagePath = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screencapture_preview);
        ButterKnife.bind(this);
        setupViews();
        loadAd();
    }

    private void loadAd() {
        adLoader = new AdLoader(this, mAdContainerLayout, "YOUR_FB_PLACEMENT_ID",
                R.layout.ad_facebook_native_template, "YOUR_ADMOB_AD_UNIT_ID");
        adLoader.load(2, null);
    }

    @Override
    protected void setupViews() {
        setSupportActionBar(mToolbar);

        AppUtils.setBackClickListener(this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // ScreenCapture puts the path of the JPEG it wrote under this key.
        imagePath =  getIntent().getStringExtra("image_path");
        Glide.with(this).load(new File(imagePath)).into(imagePreview);
    }

    @OnClick(R.id.toolbar_back)
    void onBackClick() {
        finish();
    }

    @OnClick(R.id.toolbar_share)
    void onShareClick() {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + imagePath ));
        startActivity(Intent.createChooser(share, "Share Image"));
    }

    @OnClick(R.id.toolbar_delete)
    void onDeleteClick() {
        File file = new File(imagePath);
        // The activity closes whatever delete returns.
        file.delete();
        finish();
    }
}
