/*
 * Keeps the context, platform config and caller's listener for an interstitial adapter. Each of
 * its five notify calls becomes the matching InterstitialAdListener callback, while subclasses
 * supply requesting, showing, load state, time-out and cleanup.
 */
package com.jaltavik.adapter;

import android.content.Context;

import com.jaltavik.config.InterstitialAdConfig;
import com.jaltavik.config.JaltaVikConfig;
import com.jaltavik.listener.InterstitialAdListener;

/**
 * Base of the interstitial adapters: sends each notify call to the caller's listener.
 */
public abstract class BaseInterstitialAdapter {
    protected Context ctx;
    protected JaltaVikConfig jaltaVikConfig;
    /**
     * Starts false and is not read here; subclasses decide what a time-out changes.
     */
    protected boolean isTimeOut = false;
    private InterstitialAdListener interstitialAdListener;

    /**
     * The InterstitialAdConfig argument is not stored.
     */
    public BaseInterstitialAdapter(Context context, InterstitialAdConfig adConfig,
                                   JaltaVikConfig jaltaVikConfig, InterstitialAdListener listener) {
        this.ctx = context;
        this.jaltaVikConfig = jaltaVikConfig;
        this.interstitialAdListener = listener;
    }

    public abstract boolean startRequestAd();

    public abstract void startShowAd();

    public abstract boolean isLoaded();

    public abstract void requestTimeOut();

    public abstract void onFinishClearCache();

    /**
     * Runs the subclass cleanup and nothing else.
     */
    public void finish() {
        onFinishClearCache();
    }

    /**
     * The listener must be non-null; none of the notify calls check it.
     */
    protected void notifyRequestAdSuccess() {
        interstitialAdListener.onRequestAdSuccess();
    }

    protected void notifyRequestAdFail(String msg) {
        interstitialAdListener.onRequestAdFail(msg);
    }

    protected void notifyShowAd() {
        interstitialAdListener.onShowAd();
    }

    protected void notifyClickAd() {
        interstitialAdListener.onClickAd();
    }

    protected void notifyCloseAd() {
        interstitialAdListener.onCloseAd();
    }
}
