/*
 * Loads one interstitial ad from AdMob or Facebook Audience Network in a chosen order, with at
 * most one fallback to the other network, and shows it later. All state is static.
 * loadWithPriorities stores the context, ids and listener, then loadNextPriority starts the first
 * network. Each network's callbacks report through the stored listener, with type 1 for AdMob and
 * 2 for Facebook, and the caller passes that type back to show. Because the fields are shared, a
 * new load replaces the listener and the ad objects that earlier callbacks and show use.
 */
package com.meltatec.easytouch.external.interstitial;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.meltatec.easytouch.external.interstitial2.AdsHelper;
import com.meltatec.easytouch.util.Logger;

import java.util.ArrayList;
import java.util.Arrays;

public class InterstitialLoader {

    /**
     * Null or empty means an AdMob failure is reported to the listener instead of falling back to
     * Facebook.
     */
    private static String facebookPlacementId;
    /**
     * Null or empty means a Facebook failure or skip is reported to the listener instead of
     * falling back to AdMob.
     */
    private static String admobUnitId;

    /**
     * These hold the most recent ad objects, because show needs them after the load call has
     * returned.
     */
    private static com.google.android.gms.ads.InterstitialAd admobAd;
    private static InterstitialAd facebookAd;

    private static Context appContext;
    /**
     * Callbacks read this field when they fire, so events from an older load go to whichever
     * listener was stored last.
     */
    private static InterstitialListener listener;

    // Networks still to try, in order: 1 = AdMob, 2 = Facebook
    private static ArrayList<Integer> priorityQueue;

    /**
     * Builds a two-entry order from priority. A priority of 2 gives {2, 1}, and any other value v
     * gives {v, 2}. So 1 gives {1, 2}, and an unknown 5 gives {5, 2}, which loadNextPriority
     * reports as an error.
     */
    public static void load(Context context, String facebookPlacementId, String admobUnitId, int priority,
                            InterstitialListener listener) {
        loadWithPriorities(context, facebookPlacementId, admobUnitId,
                new Integer[]{priority, (priority == 2) ? 1 : 2}, listener);
    }

    public static void loadWithPriorities(Context context, String facebookPlacementId, String admobUnitId,
                                          Integer[] priorities, InterstitialListener listener) {
        // Any exception thrown during setup becomes an onAdError call with an empty message.
        try {
            // When ads are off, nothing is stored and the listener gets onError rather than
            // onAdError.
            if (AdsHelper.shouldShowAds()) {
                appContext = context;
                priorityQueue = new ArrayList<>(Arrays.asList(priorities));
                InterstitialLoader.facebookPlacementId = facebookPlacementId;
                InterstitialLoader.admobUnitId = admobUnitId;
                InterstitialLoader.listener = listener;
                if (listener == null) {
                    listener.onAdError("Interstital can not null");
                } else {
                    loadNextPriority();
                }
            } else {
                if (listener != null) {
                    listener.onError("Ad is disabled");
                }
            }
        } catch (Exception e) {
            if (listener != null) {
                listener.onAdError("");
            }
        }
    }

    private static void loadNextPriority() {
        // Only the head of the queue is used here. The fallback network is chosen by the flag
        // passed below, not by the remaining entries.
        switch (priorityQueue.remove(0)) {
            case 1: // AdMob
                // AdMob falls back to Facebook only if a placement id was given. For example,
                // AdMob first with an empty Facebook id reports the AdMob error directly.
                loadAdmob(!TextUtils.isEmpty(facebookPlacementId));
                break;

            case 2: // Facebook
                loadFacebook(!TextUtils.isEmpty(admobUnitId));
                break;

            default:
                if (listener != null) {
                    listener.onAdError("You have to select priority type ADMOB or FACEBOOK");
                }
        }
    }

    private static void loadAdmob(final boolean failToFacebook) {
        // A new AdMob object is created on each load, replacing the one show would use.
        admobAd = new com.google.android.gms.ads.InterstitialAd(appContext);
        admobAd.setAdUnitId(admobUnitId);
        admobAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                String errorMessage = AdsHelper.getErrorMessage(errorCode);
                Logger.logDebug("[ADMOB INTERSTITAL] Error: " + errorMessage);
                // The fallback passes false, so a load switches networks at most once and never
                // cycles back.
                if (failToFacebook) {
                    loadFacebook(false);
                } else {
                    if (listener != null) {
                        listener.onAdError(errorMessage);
                    }
                }
            }

            @Override
            public void onAdLoaded() {
                Logger.logInfo("[ADMOB INTERSTITAL] Loaded");
                if (listener != null) {
                    // Type 1 is the value show expects in order to display this AdMob ad.
                    listener.onAdLoaded(1);
                }
            }

            @Override
            public void onAdClosed() {
                Logger.logInfo("[ADMOB INTERSTITAL] Closed");
                if (listener != null) {
                    listener.onAdClosed(1);
                }
                super.onAdClosed();
            }

        });
        admobAd.loadAd(AdsHelper.buildAdRequest());
    }

    private static void loadFacebook(final boolean failToAdmob) {
        // True when the Facebook app is not installed
        if (AdsHelper.isAdsAllowed(appContext)) {
            Logger.logDebug("[FACEBOOK INTERSTITAL]Error: Facebook app not installed");
            Logger.logInfo("failToAdmob: " + failToAdmob);
            // When Facebook is skipped, AdMob is tried only if a unit id exists. AdMob gets false,
            // so it never comes back here.
            if (failToAdmob) {
                loadAdmob(false);
            } else {
                if (listener != null) {
                    listener.onAdError("Facebook app not installed");
                }
            }
        } else {
            // The Facebook request is built only when the check above lets Facebook be used.
            facebookAd = new InterstitialAd(appContext, facebookPlacementId);
            facebookAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onLoggingImpression(Ad ad) {

                }

                @Override
                public void onAdLoaded(Ad ad) {
                    Logger.logInfo("[FACEBOOK INTERSTITAL]Loaded");
                    if (listener != null) {
                        listener.onAdLoaded(2);
                    }
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    if (listener != null) {
                        listener.onAdClosed(2);
                    }
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    Logger.logDebug("[FACEBOOK INTERSTITAL]Error: " + adError.getErrorMessage());
                    // This is the same single fallback as the AdMob path: AdMob is loaded with
                    // false.
                    if (failToAdmob) {
                        loadAdmob(false);
                    } else {
                        if (listener != null) {
                            listener.onAdError(adError.getErrorMessage());
                        }
                    }
                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    if (listener != null) {
                        listener.onAdDisplayed(2);
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {

                }
            });
            facebookAd.loadAd();
        }
    }

    /**
     * Pass the type reported by onAdLoaded, and call this only after that callback, because
     * admobAd and facebookAd are set only by the load methods. Unknown types do nothing.
     */
    public static void show(int type) {
        switch (type) {
            case 1: // AdMob
                admobAd.show();
                break;
            case 2: // Facebook
                facebookAd.show();
                break;
            default:
                break;
        }
    }

}
