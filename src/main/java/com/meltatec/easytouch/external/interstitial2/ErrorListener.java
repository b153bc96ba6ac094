/*
 * Callback that hands one error message string to its implementer.
 */
package com.meltatec.easytouch.external.interstitial2;

public interface ErrorListener {
    void onError(String message);
}
