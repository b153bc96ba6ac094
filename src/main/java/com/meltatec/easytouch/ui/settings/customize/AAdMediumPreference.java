/*
 * Works the same way as the large ad row: the constructors set the ad row layout and store the
 * context. The first bind finds the container and starts one AdLoader with a native template
 * layout and two ad IDs, passing 2 and no listener to load.
 */
package com.meltatec.easytouch.ui.settings.customize;

import android.content.Context;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceViewHolder;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.meltatec.easytouch.R;
import com.meltatec.easytouch.external.video.AdLoader;

public class AAdMediumPreference extends Preference {

    private AdLoader adLoader;
    /**
     * Typed as ViewGroup, so any container type in the layout fits. It also marks that loading has
     * begun, since onBindViewHolder checks it for null.
     */
    private ViewGroup adContainer;
    private Context context;

    public AAdMediumPreference(Context context, AttributeSet attrs,
                               int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayoutResource(R.layout.layout_ad_pref);
        setContext(context);
    }

    public AAdMediumPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutResource(R.layout.layout_ad_pref);
        setContext(context);
    }

    public AAdMediumPreference(Context context) {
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
            adContainer = (ViewGroup) holder.findViewById(R.id.layout_ad_container);
            // Built only once, because the list may rebind this row while scrolling and the null
            // check stops that from creating another loader.
            adLoader = new AdLoader(context, adContainer,  "YOUR_FB_NATIVE_PLACEMENT_ID", R.layout.ad_facebook_native_template, "YOUR_ADMOB_AD_UNIT_ID");
            adLoader.load(2, null);
        }
    }
}
