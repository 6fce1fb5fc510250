/*
 * Keeps the context, config and caller's listener for a native adapter and forwards its notify
 * calls. Unlike the other bases it has no close event, and its success callback carries the loaded
 * ads as NativeAdInfo objects.
 */
package com.jaltavik.adapter;

import android.content.Context;

import com.jaltavik.config.JaltaVikConfig;
import com.jaltavik.config.NativeAdConfig;
import com.jaltavik.listener.NativeAdListener;

import java.util.List;

/**
 * Base of the native adapters: sends each notify call to the caller's listener.
 */
public abstract class BaseNativeAdapter {
    protected Context ctx;
    protected JaltaVikConfig jaltaVikConfig;
    protected boolean isTimeOut = false;
    private NativeAdListener nativeAdListener;

    /**
     * The NativeAdConfig argument is not stored.
     */
    public BaseNativeAdapter(Context context, NativeAdConfig adConfig, JaltaVikConfig jaltaVikConfig,
                             NativeAdListener listener) {
        this.ctx = context;
        this.jaltaVikConfig = jaltaVikConfig;
        this.nativeAdListener = listener;
    }

    /**
     * adSize comes from the caller; the native test asks for 1 and receives one ad.
     */
    public abstract boolean startRequestAd(int adSize);

    public abstract void requestTimeOut();

    public abstract void onFinishClearCache();

    public void finish() {
        onFinishClearCache();
    }

    /**
     * The listener gets the very list object the subclass built.
     */
    protected void notifyRequestAdSuccess(List<NativeAdInfo> ads) {
        nativeAdListener.onRequestAdSuccess(ads);
    }

    protected void notifyRequestAdFail(String msg) {
        nativeAdListener.onRequestAdFail(msg);
    }

    protected void notifyShowAd() {
        nativeAdListener.onShowAd();
    }

    protected void notifyClickAd() {
        nativeAdListener.onClickAd();
    }
}
