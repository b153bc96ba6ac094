/*
 * Interstitial ad callbacks; type reports the network, 1 for AdMob or 2 for Facebook.
 */
package com.meltatec.easytouch.external.interstitial;

import com.meltatec.easytouch.external.interstitial2.ErrorListener;

public interface InterstitialListener extends ErrorListener {
    void onAdLoaded(int type);

    void onAdDisplayed(int type);

    void onAdClosed(int type);

    void onAdError(String error);
}
