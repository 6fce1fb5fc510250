/*
 * Rewarded video counterpart of IronSourceInterstitialAd, with the same request path. adIdVals is
 * split into an app key and an instance id, the listener is registered with the manager under that
 * id, and IronSource.b is called with the id. Callbacks passed on by the manager become video
 * notifications: load success or failure, start, close, click, and completion followed by reward.
 * Unlike the interstitial adapter, it passes activity pause and resume to IronSource, and
 * requestTimeOut only logs.
 */
package com.jaltavik.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.jaltavik.config.AdLoaderParams;
import com.jaltavik.config.JaltaVikConfig;
import com.jaltavik.listener.VideoAdListener;
import com.jaltavik.util.AdLogger;
import com.ironsource.mediationsdk.IronSource;

/**
 * Rewarded video adapter on IronSource demand-only instances. It shares JALTAVIK_ID with the
 * interstitial adapter and shares SDK init through IronSourceManager.
 */
public class IronSourceVideoAd extends BaseVideoAdapter {
    public static final int JALTAVIK_ID = 647;
    /**
     * Set on each request before validation, and used as the key for all later IronSource calls;
     * null until the first request.
     */
    private String mInstanceID ;

    public IronSourceVideoAd(Context context, AdLoaderParams adParams, JaltaVikConfig jaltaVikConfig, VideoAdListener videoListener) {
        super(context, adParams, jaltaVikConfig, videoListener);
    }

    @Override
    public boolean startRequestAd() {
        // adIdVals holds "appKey,instanceId"
        String[] ids = jaltaVikConfig.adIdVals.split(",");
        // For example, "key" or "key," yields one element and is refused.
        if (ids.length < 2) {
            return false;
        }
        String appKey = ids[0];
        mInstanceID = ids[1];
        log("广告开始 pid : "+ mInstanceID);

        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(mInstanceID)) {
            return false;
        }
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        // Registered before initSdk and before IronSource.b, so this id already has a target in
        // the manager's video map.
        IronSourceManager.getInstance().addRewardedVideoListener(listener,mInstanceID);
        IronSourceManager.getInstance().initSdk((Activity) ctx,appKey);
        IronSource.b(mInstanceID);
        return true;
    }

    @Override
    public void startShowAd() {
        log(" startShowAd");
        // Returns quietly when the Activity is missing or finishing; no event is raised.
        if (ctx == null ||((Activity) ctx).isFinishing()) {
            return;
        }
        if (IronSource.d(mInstanceID))
        {
            try
            {
                // An exception here is logged and not rethrown, so no close or failure event
                // follows from this path.
                IronSource.c(mInstanceID);
            }catch (Exception e)
            {
                log("show error:" + e.toString());
            }
        }
    }

    @Override
    public boolean isLoaded() {
        return IronSource.d(mInstanceID);
    }

    @Override
    public void onResume() {
        // Passes the adapter's Activity to IronSource; ctx must be an Activity or the cast throws.
        IronSource.a((Activity) ctx);
    }

    @Override
    public void onPause() {
        IronSource.b((Activity) ctx);
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
    }

    @Override
    public void requestTimeOut() {
        // Only logs; finish is not called here, unlike in the interstitial adapter.
        log("requestTimeOut");
    }


    private void log(String info) {
        AdLogger.LogDByDebug(jaltaVikConfig.platId + "------" + "Ironsource Video " + info);
    }



    private com.ironsource.mediationsdk.e.h listener = new com.ironsource.mediationsdk.e.h() {
        @Override
        public void onRewardedVideoAdLoadSuccess(String instanceId) {
            log("onRewardedVideoAdLoadSuccess:"+ instanceId);
            notifyRequestAdSuccess();
        }

        @Override
        public void onRewardedVideoAdLoadFailed(String instanceId, com.ironsource.mediationsdk.logger.b ironSourceError) {
            log("onRewardedVideoAdShowFailed:"+instanceId + " error:"+ironSourceError.b());
            notifyRequestAdFail(ironSourceError.b());
        }

        @Override
        public void onRewardedVideoAdOpened(String instanceId) {
            log("onRewardedVideoAdOpened:"+ instanceId);
            notifyVideoStarted();
        }

        @Override
        public void onRewardedVideoAdClosed(String instanceId) {
            log("onRewardedVideoAdClosed:"+ instanceId);
            notifyCloseVideoAd();
        }

        @Override
        public void onRewardedVideoAdShowFailed(String instanceId, com.ironsource.mediationsdk.logger.b ironSourceError) {
            log("onRewardedVideoAdShowFailed：:"+instanceId + " error:"+ironSourceError.b());
            // A show failure is reported as a close, as in the interstitial adapter.
            notifyCloseVideoAd();
        }

        @Override
        public void onRewardedVideoAdRewarded(String instanceId) {

            log("onRewardedVideoAdRewarded:"+instanceId);
            // A reward reports completion first, then a reward with an empty string.
            notifyVideoCompleted();
            notifyVideoRewarded("");
        }

        @Override
        public void onRewardedVideoAdClicked(String instanceId) {
            log("onRewardedVideoAdClicked:" +instanceId);
            notifyClickAd();
        }


    };
}
