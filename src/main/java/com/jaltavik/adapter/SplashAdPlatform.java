/*
 * Keeps the context, config and caller's listener for a splash adapter and maps its five notify
 * calls onto SplashAdListener; subclasses implement requesting, time-out and cleanup.
 */
package com.jaltavik.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jaltavik.config.JaltaVikConfig;
import com.jaltavik.config.JaltaVikConfig2;
import com.jaltavik.listener.SplashAdListener;

/**
 * Base of the splash adapters: sends each notify call to the caller's listener.
 */
public abstract class SplashAdPlatform {
    protected Context ctx;
    protected JaltaVikConfig jaltaVikConfig;
    /**
     * Starts false; subclasses own its meaning.
     */
    protected boolean isTimeOut = false;
    private SplashAdListener splashAdListener;

    /**
     * Only the context, platform config and listener are kept; the container and JaltaVikConfig2
     * arguments are dropped, so a subclass that needs the container must hold it itself.
     */
    public SplashAdPlatform(ViewGroup viewGroup, Context context, JaltaVikConfig2 splashConfig,
                            JaltaVikConfig jaltaVikConfig, SplashAdListener listener) {
        this.ctx = context;
        this.jaltaVikConfig = jaltaVikConfig;
        this.splashAdListener = listener;
    }

    public abstract boolean startRequestAd();

    public abstract void requestTimeOut();

    public abstract void onFinishClearCache();

    /**
     * Runs the subclass cleanup and nothing else.
     */
    public void finish() {
        onFinishClearCache();
    }

    protected void notifyRequestAdSuccess() {
        splashAdListener.onRequestAdSuccess();
    }

    protected void notifyRequestAdFail(String msg) {
        splashAdListener.onRequestAdFail(msg);
    }

    protected void notifyShowAd() {
        splashAdListener.onShowAd();
    }

    protected void notifyClickAd() {
        splashAdListener.onClickAd();
    }

    protected void notifyCloseAd() {
        splashAdListener.onCloseAd();
    }
}
