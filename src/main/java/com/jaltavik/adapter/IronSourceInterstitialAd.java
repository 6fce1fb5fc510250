/*
 * Interstitial adapter on IronSource demand-only instances. startRequestAd splits adIdVals into an
 * app key and an instance id, and registers its listener under that id with IronSourceManager. It
 * then asks the manager to initialise the SDK and calls IronSource.e with the id. The manager
 * forwards SDK callbacks for this id to the listener, which turns them into the base adapter's
 * notify calls. isLoaded and startShowAd query IronSource by the stored instance id.
 */
package com.jaltavik.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.jaltavik.config.JaltaVikConfig;
import com.jaltavik.config.InterstitialAdConfig;
import com.jaltavik.listener.InterstitialAdListener;
import com.jaltavik.util.AdLogger;
import com.ironsource.mediationsdk.IronSource;

public class IronSourceInterstitialAd extends BaseInterstitialAdapter {
    /**
     * Same value as IronSourceVideoAd.JALTAVIK_ID.
     */
    public static final int JALTAVIK_ID = 647;

    /**
     * Set on each request before validation, and used as the key for every later IronSource call
     * and listener lookup; null before the first request.
     */
    private String mInstanceID ;

    public IronSourceInterstitialAd(Context context, InterstitialAdConfig interstitialAdParams, JaltaVikConfig jaltaVikConfig, InterstitialAdListener iAdListener) {
        super(context, interstitialAdParams, jaltaVikConfig, iAdListener);
    }

    @Override
    public boolean startRequestAd() {
        // adIdVals holds "appKey,instanceId"
        String[] ids = jaltaVikConfig.adIdVals.split(",");
        // "key," splits to one element because trailing empty strings are dropped, so such a value
        // is refused here.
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
        log("广告开始请求");
        // The listener is put in the manager's map before any SDK call, so callbacks for this id
        // have a target. A later adapter using the same instance id replaces it.
        IronSourceManager.getInstance().addInterstitialListener(listener,mInstanceID);
        // Only the first initSdk call in the process does anything; later calls return at once,
        // whatever appKey they pass.
        IronSourceManager.getInstance().initSdk((Activity) ctx,appKey);
        IronSource.e(mInstanceID);
        return true;
    }

    @Override
    public void startShowAd() {

        log(" startShowAd");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        // An exception from IronSource.f is logged and not rethrown, so no event is sent to the
        // listener from this path.
        if (IronSource.g(mInstanceID)) {
            try
            {
                IronSource.f(mInstanceID);
            }catch (Exception e)
            {
                log("show error:" + e.toString());
            }
        }
    }

    @Override
    public boolean isLoaded() {
        return IronSource.g(mInstanceID);
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
    }

    @Override
    public void requestTimeOut() {
        log("requestTimeOut");
        finish();
    }


    private void log(String info) {
        AdLogger.LogDByDebug(jaltaVikConfig.platId + "------" + "Ironsource interstitial " + info);
    }



    /**
     * Receives, through IronSourceManager, only the callbacks whose instance id was registered
     * with this listener.
     */
    private com.ironsource.mediationsdk.e.g listener = new com.ironsource.mediationsdk.e.g() {
        @Override
        public void onInterstitialAdReady(String instanceId) {
            log("onInterstitialAdReady:"+ instanceId);
            notifyRequestAdSuccess();
        }

        @Override
        public void onInterstitialAdLoadFailed(String instanceId, com.ironsource.mediationsdk.logger.b ironSourceError) {
            log("onInterstitialAdLoadFailed:"+ instanceId + " error:"+ironSourceError.b());
            notifyRequestAdFail(ironSourceError.b());
        }

        @Override
        public void onInterstitialAdOpened(String instanceId) {
            log("onInterstitialAdOpened:"+ instanceId);
            notifyShowAd();
        }

        @Override
        public void onInterstitialAdClosed(String instanceId) {
            log("onInterstitialAdClosed:"+ instanceId);
            notifyCloseAd();
        }

        @Override
        public void onInterstitialAdShowFailed(String instanceId, com.ironsource.mediationsdk.logger.b ironSourceError) {
            log("onInterstitialAdShowFailed:"+instanceId + " error:"+ironSourceError.b());
            // A show failure is reported as a close, not as a request failure.
            notifyCloseAd();
        }

        @Override
        public void onInterstitialAdClicked(String instanceId) {
            log("onInterstitialAdClicked:"+ instanceId);
            notifyClickAd();
        }


    };
}
