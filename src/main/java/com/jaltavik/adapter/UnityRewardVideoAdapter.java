/*
 * Drives a Unity Ads rewarded video through UnityAdsManager, with the same request and routing
 * scheme as the interstitial adapter but reporting video events. A ready event for its placement
 * sets adLoaded and reports success. A finish event reports completion and reward only when the
 * SDK's FinishState is COMPLETED, then reports close in every case. startShowAd clears adLoaded
 * right after posting the show, and onFinishClearCache unregisters from the manager.
 */
package com.jaltavik.adapter;

import android.app.Activity;
import android.content.Context;

import com.jaltavik.config.AdLoaderParams;
import com.jaltavik.config.JaltaVikConfig;
import com.jaltavik.listener.VideoAdListener;
import com.jaltavik.util.AdLogger;
import com.unity3d.ads.UnityAds;

public class UnityRewardVideoAdapter extends BaseVideoAdapter {
    public static final int JALTAVIK_ID = 642;

    private boolean adLoaded = false;
    private String placementId = null;

    public UnityRewardVideoAdapter(Context context, AdLoaderParams adParams,
                                   JaltaVikConfig jaltaVikConfig, VideoAdListener adViewListener) {
        super(context, adParams, jaltaVikConfig, adViewListener);
    }

    @Override
    public boolean startRequestAd() {
        String[] ids = jaltaVikConfig.adIdVals.split(",");
        if (ids.length < 2) {
            return false;
        }
        String gameId = ids[0];
        // Stored before the listener is registered, so the callbacks below never compare against
        // null.
        placementId = ids[1];

        // Registered before initialize, so a ready event for an already-initialized SDK finds this
        // adapter.
        UnityAdsManager.getInstance().addListener(adsListener, placementId);

        if (UnityAdsManager.getInstance().initialize((Activity) ctx, gameId, placementId)) {
            log("广告正在请求 placementId:" + placementId);
            return true;
        }

        return false;
    }

    @Override
    public boolean isLoaded() {
        log("isLoaded");
        return adLoaded;
    }

    @Override
    public void onFinishClearCache() {
        UnityAdsManager.getInstance().removeListener(placementId);
        // When the Activity is finishing, the rest of the cleanup returns early.
        if (ctx == null || ((Activity) ctx).isFinishing())
            return;

        adLoaded = false;
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {

    }

    @Override
    public void startShowAd() {
        log("startShowAd");
        UnityAdsManager.getInstance().showAd((Activity) ctx, placementId);
        // Cleared right after the show is posted; a new ready event is needed before isLoaded
        // returns true again.
        adLoaded = false;
    }

    @Override
    public void requestTimeOut() {
        log("requestTimeOut");
        adLoaded = false;
        finish();
    }

    // UnityAdsListener接口回调
    private UnityAdsManager.UnityAdsListener adsListener = new UnityAdsManager.UnityAdsListener() {

        @Override
        public void onUnityAdsStart(String id) {
            if (!placementId.equals(id)) {
                return;
            }
            log("onUnityAdsStart:" + id);
            notifyVideoStarted();
        }

        @Override
        public void onUnityAdsReady(String id) {
            // A repeated ready event while already loaded is ignored, so success is reported once
            // per load.
            if (!placementId.equals(id) || adLoaded) {
                return;
            }
            log("onUnityAdsReady:" + id);
            // Set before notifying, so a listener that calls isLoaded from notifyRequestAdSuccess
            // sees true.
            adLoaded = true;
            notifyRequestAdSuccess();
        }

        @Override
        public void onUnityAdsFinish(String id, UnityAds.FinishState finishState) {
            if (!placementId.equals(id)) {
                return;
            }
            log("onUnityAdsFinish:" + id);
            // A SKIPPED or ERROR finish, for example, skips completion and reward but still
            // reports close.
            if (UnityAds.FinishState.COMPLETED.equals(finishState)) {
                // 完整观看广告
                notifyVideoCompleted();
                notifyVideoRewarded("");
            }
            notifyCloseVideoAd();
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String id) {
            if (!placementId.equals(id)) {
                return;
            }
            log("onUnityAdsError:" + id);
            // Because errors are sent to every registered placement, this also fires for an SDK
            // error raised for another adapter.
            notifyRequestAdFail(unityAdsError.name());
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
        String tag = jaltaVikConfig.platId + "------Unity Video ";
        AdLogger.LogDByDebug(tag + msgString);
    }
}
