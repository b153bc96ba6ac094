package com.meltatec.easytouch.external.video;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdView;
import com.meltatec.easytouch.external.interstitial2.AdsHelper;
import com.meltatec.easytouch.util.Logger;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Loads one ad into a container, trying the networks in the given order (1 = AdMob,
 * 2 = Facebook, as in InterstitialLoader). A loaded ad fills the container with the template
 * layout; when every network fails the container is left empty.
 */
public class AdLoader {

    private Context context;
    private ViewGroup container;
    private String fbPlacementId;
    private int templateLayout;
    private String admobUnitId;

    private AdView admobAd;
    private NativeAd facebookAd;

    private VideoAdListener listener;
    // Networks still to try, in order
    private ArrayList<Integer> priorityQueue;

    public AdLoader(Context context, ViewGroup container, String fbPlacementId, int templateLayout,
                    String admobUnitId) {
        this.context = context;
        this.container = container;
        this.fbPlacementId = fbPlacementId;
        this.templateLayout = templateLayout;
        this.admobUnitId = admobUnitId;
    }

    /**
     * Tries the given network first, then the other one: 2 gives [2, 1], any other value [priority, 2].
     */
    public void load(int priority, VideoAdListener listener) {
        loadAdInOrder(new Integer[]{priority, (priority == 2) ? 1 : 2}, listener);
    }

    /**
     * listener may be null.
     */
    public void loadAdInOrder(Integer[] priorities, VideoAdListener listener) {
        this.listener = listener;
        if (AdsHelper.shouldShowAds()) {
            priorityQueue = new ArrayList<>(Arrays.asList(priorities));
            loadNextPriority("");
        } else if (listener != null) {
            listener.onError("Ad is disabled");
        }
    }

    private void loadNextPriority(String lastError) {
        if (priorityQueue.isEmpty()) {
            container.removeAllViews();
            if (listener != null) {
                listener.onAdError(lastError);
            }
            return;
        }
        switch (priorityQueue.remove(0)) {
            case 1: // AdMob
                loadAdmob();
                break;
            case 2: // Facebook
                loadFacebook();
                break;
            default:
                loadNextPriority("You have to select priority type ADMOB or FACEBOOK");
        }
    }

    private void loadAdmob() {
        admobAd = new AdView(context);
        admobAd.setAdUnitId(admobUnitId);
        admobAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                String errorMessage = AdsHelper.getErrorMessage(errorCode);
                Logger.logDebug("[ADMOB NATIVE] Error: " + errorMessage);
                loadNextPriority(errorMessage);
            }

            @Override
            public void onAdLoaded() {
                Logger.logInfo("[ADMOB NATIVE] Loaded");
                showTemplate(1);
            }
        });
        admobAd.loadAd(AdsHelper.buildAdRequest());
    }

    private void loadFacebook() {
        facebookAd = new NativeAd(context, fbPlacementId);
        facebookAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Logger.logDebug("[FACEBOOK NATIVE] Error: " + adError.getErrorMessage());
                loadNextPriority(adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Logger.logInfo("[FACEBOOK NATIVE] Loaded");
                showTemplate(2);
            }
        });
        facebookAd.loadAd();
    }

    private void showTemplate(int type) {
        container.removeAllViews();
        container.addView(LayoutInflater.from(context).inflate(templateLayout, container, false));
        if (listener != null) {
            listener.onAdLoaded(type);
        }
    }
}
