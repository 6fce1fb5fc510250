/*
 * Loads and shows an AdMob interstitial for the ad unit id taken from jaltaVikConfig.adIdVals, and
 * reports each outcome through the base adapter's notify methods. startRequestAd checks the id and
 * the host Activity, then on the UI thread creates the InterstitialAd once and loads it. The
 * result arrives later in adListener, which sets interstitialLoaded and fires the load, show,
 * close and click notifications. startShowAd can only show the instance kept in mInterstitialAd,
 * and onFinishClearCache drops that instance so the next request builds a new one.
 */
package com.jaltavik.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.jaltavik.config.InterstitialAdConfig;
import com.jaltavik.listener.InterstitialAdListener;
import com.jaltavik.util.AdLogger;
import com.jaltavik.config.JaltaVikConfig;
import com.google.ads.consent.GDPRHelper;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * AdMob interstitial adapter. Load state is kept in interstitialLoaded and is set only through
 * adListener.
 */
public class AdmobInterstitialAdapter extends BaseInterstitialAdapter {

    /**
     * Same value as JALTAVIK_ID in the native AdMob adapter.
     */
    public static final int JALTAVIK_ID = 108;

    /**
     * Created on the UI thread by the first startRequestAd and reused by later requests until
     * onFinishClearCache clears it.
     */
    private InterstitialAd mInterstitialAd;

    private boolean interstitialLoaded = false;
    /**
     * Keeps notifyShowAd to at most once per request; only startRequestAd resets it.
     */
    private boolean isShow = false;
    private String mPid;

    public AdmobInterstitialAdapter(Context context, InterstitialAdConfig interstitialAdConfig, JaltaVikConfig jaltaVikConfig, InterstitialAdListener adListener) {
        super(context, interstitialAdConfig, jaltaVikConfig, adListener);
    }

    @Override
    public boolean startRequestAd() {

        log("广告开始");
        // Both flags are cleared before the id is checked, so even a rejected request leaves the
        // adapter reporting not loaded.
        interstitialLoaded = false;
        isShow = false;
        // adIdVals must hold at least two comma-separated parts. The first part is the ad unit id;
        // the second is not used.
        String[] ids = jaltaVikConfig.adIdVals.split(",");
        if (ids.length >= 2) {
            mPid = ids[0];
            log("pid : " + mPid);
            if (TextUtils.isEmpty(mPid)) {
                return false;
            }
        } else {
            return false;
        }
        // ctx is cast to Activity here and below, so the adapter needs an Activity context; a
        // finishing Activity rejects the request.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mInterstitialAd == null) {
                    mInterstitialAd = new InterstitialAd(ctx);
                    mInterstitialAd.setAdUnitId(mPid);
                    // This is the AdListener field declared below, not the InterstitialAdListener
                    // passed to the constructor.
                    mInterstitialAd.setAdListener(adListener);
                }
                mInterstitialAd.loadAd(getRequest());
            }
        });
        log("return true");
        return true;
    }

    @Override
    public void startShowAd() {
        log(" startShowAd");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // If no request has created an instance, or onFinishClearCache has cleared it, the
                // posted task does nothing.
                if (mInterstitialAd != null) {
                    mInterstitialAd.show();
                }
            }
        });
    }


    @Override
    public boolean isLoaded() {
        return interstitialLoaded;
    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        // The ad is detached from the listener, which is kept for the ad of a later request.
        interstitialLoaded = false;
        if (mInterstitialAd != null) {
            mInterstitialAd.setAdListener(null);
            mInterstitialAd = null;
        }
    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
        // The base class's finish handles the timeout.
        finish();
    }

    private AdRequest getRequest() {
        Bundle extras = new Bundle();
        // npa=1 goes into the extras only when GDPRHelper reports that the SDK needs no
        // initialisation; otherwise the bundle is sent empty.
        if (!GDPRHelper.getInstance().needInitSDK(ctx)) {
            extras.putString("npa", "1");
        }
        return new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();
    }

    private AdListener adListener = new AdListener() {
        @Override
        public void onAdLoaded() {
            // The guard stops a repeated onAdLoaded from reporting success twice for one load;
            // startRequestAd, onFinishClearCache or a load failure resets the flag.
            if(!interstitialLoaded) {
                interstitialLoaded = true;
                log("Loaded");
                notifyRequestAdSuccess();
            }
        }

        @Override
        public void onAdFailedToLoad(int error) {
            interstitialLoaded = false;
            log("FailedToLoad = " + error);
            notifyRequestAdFail("FailedToLoad = " + error);
        }

        @Override
        public void onAdOpened() {
            log("Opened");
            if (!isShow) {
                notifyShowAd();
                isShow = true;
            }
        }

        @Override
        public void onAdClosed() {
            log("Closed");
            // Unlike onAdOpened, close has no per-request guard and is reported on every call.
            notifyCloseAd();
        }

        @Override
        public void onAdLeftApplication() {
            log("LeftApplication");
        }

        @Override
        public void onAdClicked() {
            log("onAdClicked");
            notifyClickAd();
        }
    };

    private void log(String log) {
        // platId prefixes every line, so log output from different platforms can be told apart.
        String tag = jaltaVikConfig.platId + "------Admob Interstitial ";
        AdLogger.LogDByDebug(tag + log);
    }

}
