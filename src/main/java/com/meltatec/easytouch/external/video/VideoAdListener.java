/*
 * Video ad callbacks for load, close and error, on top of the inherited onError.
 */
package com.meltatec.easytouch.external.video;

import com.meltatec.easytouch.external.interstitial2.ErrorListener;

public interface VideoAdListener extends ErrorListener {
    void onAdLoaded(int type);

    void onAdClosed(int type);

    void onAdError(String error);

}
