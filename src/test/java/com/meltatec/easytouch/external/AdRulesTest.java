/*
 * Each case clears a shared text buffer, tells both ad SDKs whether their next loads fail, starts
 * a load, runs the main looper and compares the callbacks heard, joined into one string.
 * Interstitial cases go through InterstitialLoader; native cases go through AdLoader, which also
 * reports how many views it left in the container. The upgrade case sets the preference that turns
 * both loaders off.
 */
package com.meltatec.easytouch.external;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.meltatec.easytouch.AppTestCase;
import com.meltatec.easytouch.R;
import com.meltatec.easytouch.external.interstitial.InterstitialListener;
import com.meltatec.easytouch.external.interstitial.InterstitialLoader;
import com.meltatec.easytouch.external.interstitial2.AdsHelper;
import com.meltatec.easytouch.external.video.AdLoader;
import com.meltatec.easytouch.external.video.VideoAdListener;

import org.junit.Test;

/** The rules the ads rest on: network order and fallback, and the upgrade stopping them. */
public class AdRulesTest extends AppTestCase {

    private final StringBuilder seen = new StringBuilder();

    private final Listener listener = new Listener();

    /**
     * One object serves both listener interfaces; each callback appends its word and value with no
     * separator, which is why a full show reads as "loaded 2displayed 2closed 2".
     */
    private class Listener implements InterstitialListener, VideoAdListener {
        public void onAdLoaded(int type) { seen.append("loaded ").append(type); }
        public void onAdDisplayed(int type) { seen.append("displayed ").append(type); }
        public void onAdClosed(int type) { seen.append("closed ").append(type); }
        public void onAdError(String error) { seen.append("error ").append(error); }
        public void onError(String message) { seen.append("off ").append(message); }
    }

    private String interstitial(int priority, boolean failFacebook, boolean failAdmob, String admobUnit) {
        seen.setLength(0);
        AudienceNetworkAds.failNextLoads(failFacebook);
        MobileAds.failNextLoads(failAdmob);
        InterstitialLoader.load(app(), "fb", admobUnit, priority, listener);
        // Runs what is due on the main looper before the buffer is read, so posted callbacks are
        // counted.
        idle();
        return seen.toString();
    }

    private String nativeAd(FrameLayout container, int priority, boolean failFacebook, boolean failAdmob) {
        seen.setLength(0);
        AudienceNetworkAds.failNextLoads(failFacebook);
        MobileAds.failNextLoads(failAdmob);
        new AdLoader(app(), container, "fb", R.layout.ad_facebook_native_template, "admob").load(priority, listener);
        idle();
        // The child count is 1 when an ad view was put in the container and 0 when it was emptied.
        return seen.toString() + " / " + container.getChildCount();
    }

    @Test
    public void interstitialTriesTheOtherNetworkOnceWhenTheFirstFails() {
        String noFill = AdsHelper.getErrorMessage(3);
        // Priority 2 with the first SDK failing and the other filling reports type 1; priority 1
        // with the failures swapped reports type 2.
        assertEquals("loaded 1", interstitial(2, true, false, "admob"));
        assertEquals("loaded 2", interstitial(1, false, true, "admob"));
        // When both fail, the error text is AdsHelper's message for code 3.
        assertEquals("error " + noFill, interstitial(2, true, true, "admob"));
        // An empty second unit ends the fallback in a "No fill" error, though that SDK's load is
        // set to succeed.
        assertEquals("error No fill", interstitial(2, true, false, ""));

        interstitial(2, false, false, "admob");
        InterstitialLoader.show(2);
        idle();
        assertEquals("loaded 2displayed 2closed 2", seen.toString());
    }

    @Test
    public void nativeAdFallsBackFromFacebookToAdmobAndBackAndEmptiesWhenNoneFills() {
        FrameLayout container = new FrameLayout(app());
        assertEquals("loaded 1 / 1", nativeAd(container, 2, true, false));
        assertEquals("loaded 2 / 1", nativeAd(container, 1, false, true));
        assertEquals("error " + AdsHelper.getErrorMessage(3) + " / 0", nativeAd(container, 2, true, true));
        // Priority 1 with both failing ends in "No fill" rather than the code-3 message seen with
        // priority 2; either way the container is left empty.
        assertEquals("error No fill / 0", nativeAd(container, 1, true, true));
    }

    @Test
    public void upgradeStopsEveryAd() {
        assertTrue(AdsHelper.shouldShowAds());
        app().getPrefStore().putBoolean("PREF_VIP_UPGRADED", true);
        assertFalse(AdsHelper.shouldShowAds());
        // After the upgrade, both loaders answer through onError, which the listener prefixes with
        // "off", and the container gets no view.
        assertEquals("off Ad is disabled", interstitial(2, false, false, "admob"));
        assertEquals("off Ad is disabled / 0", nativeAd(new FrameLayout(app()), 2, false, false));
    }
}
