/*
 * A settings-list row that shows an ad: each constructor sets the ad row layout and keeps the
 * context, and the first time the row is bound it finds the ad container in that layout and hands
 * it to an AdLoader. Later binds reuse the same loader and container, so the ad is requested once
 * per preference instance.
 */
package com.meltatec.easytouch.ui.settings.customize;

import android.content.Context;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceViewHolder;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.meltatec.easytouch.R;
import com.meltatec.easytouch.external.video.AdLoader;

public class AAdLargePreference extends Preference {

    private AdLoader adLoader;
    private LinearLayout adContainer;
    /**
     * Kept for the AdLoader built in onBindViewHolder; every constructor sets it through
     * setContext.
     */
    private Context context;

    public AAdLargePreference(Context context, AttributeSet attrs,
                              int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setLayoutResource(R.layout.layout_ad_pref);
        setContext(context);
    }

    public AAdLargePreference(Context context, AttributeSet attrs,
                              int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayoutResource(R.layout.layout_ad_pref);
        setContext(context);
    }

    public AAdLargePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutResource(R.layout.layout_ad_pref);
        setContext(context);
    }

    public AAdLargePreference(Context context) {
        super(context);
        setLayoutResource(R.layout.layout_ad_pref);
        setContext(context);
    }

    private void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // The ad is loaded only on the first bind
        if (adContainer == null) {
            // The cast assumes the container in layout_ad_pref is a LinearLayout; any other view
            // type would throw ClassCastException here.
            adContainer = (LinearLayout) holder.findViewById(R.id.layout_ad_container);
            adLoader = new AdLoader(context, adContainer,  "YOUR_FB_NATIVE_PLACEMENT_ID", R.layout.ad_facebook_native_template, "YOUR_ADMOB_AD_UNIT_ID");
            adLoader.load(2, null);
        }
    }
}
