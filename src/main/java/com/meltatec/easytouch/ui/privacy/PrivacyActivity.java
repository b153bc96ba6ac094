/*
 * Shows the privacy policy page bundled in the app's assets inside a WebView. setupViews must run
 * after setContentView, since findViewById can only find the WebView once the layout is inflated.
 */
package com.meltatec.easytouch.ui.privacy;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.meltatec.easytouch.R;
import com.meltatec.easytouch.ui.base.BaseActivity;

public class PrivacyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        ButterKnife.bind(this);
        setupViews();
    }

    @Override
    protected void setupViews() {
        WebView webview = findViewById(R.id.wv_privacy_policy);
        webview.loadUrl("file:///android_asset/privacy_policy.html");
    }
}
