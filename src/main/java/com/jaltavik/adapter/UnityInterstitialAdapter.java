/*
 * Requests and shows a Unity Ads interstitial through the shared UnityAdsManager. startRequestAd
 * parses "gameId,placementId", registers adsListener under that placement and starts or reuses SDK
 * init. Readiness arrives later through onUnityAdsReady, which reports success once and sets
 * adLoaded. Every callback ignores other placements, and start, finish and error all clear
 * adLoaded so a shown ad is not reported as loaded again. onFinishClearCache unregisters the
 * listener from the manager.
 */
package com.jaltavik.adapter;

import android.app.Activity;
import android.content.Context;

import com.jaltavik.config.JaltaVikConfig;
import com.jaltavik.config.InterstitialAdConfig;
import com.jaltavik.listener.InterstitialAdListener;
import com.jaltavik.util.AdLogger;
import com.unity3d.ads.UnityAds;

public class UnityInterstitialAdapter extends BaseInterstitialAdapter {

    public static final int JALTAVIK_ID = 642;
    private boolean adLoaded = false;
    /**
     * Set by startRequestAd before the listener is registered, so callbacks routed by the manager
     * always compare against a non-null id.
     */
    private String placementId = null;

    public UnityInterstitialAdapter(Context context, InterstitialAdConfig adConfig, JaltaVikConfig jaltaVikConfig, InterstitialAdListener adViewListener) {
        super(context, adConfig, jaltaVikConfig, adViewListener);
    }

    @Override
    public boolean startRequestAd() {
        String[] ids = jaltaVikConfig.adIdVals.split(",");
        if (ids.length < 2) {
            return false;
        }
        String gameId = ids[0];
        placementId = ids[1];

        // Registered before initialize, so a ready event posted during an already-initialized init
        // still finds this adapter.
        UnityAdsManager.getInstance().addListener(adsListener, placementId);

        // ctx is cast to Activity; a Context that is not an Activity throws ClassCastException
        // here.
        if (UnityAdsManager.getInstance().initialize((Activity) ctx, gameId, placementId)) {
            log("广告开始请求 placementId:" + placementId);
            return true;
        }

        return false;
    }

    @Override
    public void startShowAd() {
        log("startShowAd");
        UnityAdsManager.getInstance().showAd((Activity) ctx, placementId);
        // The show is reported when the SDK starts the ad. The loaded flag is cleared right after
        // the show is posted. The ready callback can set it again for the next ad.
        adLoaded = false;
    }

    @Override
    public void requestTimeOut() {
        log("requestTimeOut");
        adLoaded = false;
        finish();
    }

    @Override
    public boolean isLoaded() {
        return adLoaded;
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        // Unregisters first, so no more SDK events reach this adapter even when the early return
        // below is taken.
        UnityAdsManager.getInstance().removeListener(placementId);
        // The rest of the cleanup is skipped when the Activity is gone or finishing.
        if (ctx == null || ((Activity) ctx).isFinishing())
            return;
        adLoaded = false;

    }

    // UnityAdsListener接口回调
    private UnityAdsManager.UnityAdsListener adsListener = new UnityAdsManager.UnityAdsListener() {

        @Override
        public void onUnityAdsStart(String id) {
            if (!placementId.equals(id)) {
                return;
            }
            log("onUnityAdsStart:" + id);
            notifyShowAd();
            adLoaded = false;
        }

        @Override
        public void onUnityAdsReady(String id) {
            // A repeated ready event while already loaded is ignored, so success is reported once
            // per load.
            if (!placementId.equals(id) || adLoaded) {
                return;
            }
            log("onUnityAdsReady:" + id);
            notifyRequestAdSuccess();
            adLoaded = true;
        }

        @Override
        public void onUnityAdsFinish(String id, UnityAds.FinishState finishState) {
            if (!placementId.equals(id)) {
                return;
            }
            log("onUnityAdsFinish:" + id);
            notifyCloseAd();
            adLoaded = false;
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String id) {
            // The manager sends every SDK error to each registered placement, so each Unity
            // adapter reports the same error as its own request failure.
            if (!placementId.equals(id)) {
                return;
            }
            log("onUnityAdsError:" + id);
            // The enum constant name of the SDK error becomes the failure message.
            notifyRequestAdFail(unityAdsError.name());
            adLoaded = false;
        }

        @Override
        public void onUnityAdsClick(String id) {
            if (!placementId.equals(id)) {
                return;
            }
            log("onUnityAdsClick:" + id);
            notifyClickAd();
        }

        @Override
        public void onUnityAdsPlayed() {
            log("onUnityAdsPlayed:");
            adLoaded = false;
        }
    };

    private void log(String msgString) {
        String tag = jaltaVikConfig.platId + "------Unity Interstitial ";
        AdLogger.LogDByDebug(tag + msgString);
    }
}
