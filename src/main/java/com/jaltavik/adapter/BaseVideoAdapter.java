/*
 * Keeps the context, config and caller's listener for a rewarded video adapter and forwards each
 * notify call, including the started, completed and rewarded steps of playback. Subclasses supply
 * requesting, showing, load state, pause and resume, time-out and cleanup. They may also override
 * the two retry hints, whose defaults ask for no delay and no reload after a failure.
 */
package com.jaltavik.adapter;

import android.content.Context;

import com.jaltavik.config.AdLoaderParams;
import com.jaltavik.config.JaltaVikConfig;
import com.jaltavik.listener.VideoAdListener;

/**
 * Base of the rewarded video adapters: sends each notify call to the caller's listener.
 */
public abstract class BaseVideoAdapter {
    protected Context ctx;
    protected JaltaVikConfig jaltaVikConfig;
    /**
     * Starts false and is not read in this class.
     */
    protected boolean isTimeOut = false;
    private VideoAdListener videoAdListener;

    /**
     * The AdLoaderParams argument is not stored.
     */
    public BaseVideoAdapter(Context context, AdLoaderParams params, JaltaVikConfig jaltaVikConfig,
                            VideoAdListener listener) {
        this.ctx = context;
        this.jaltaVikConfig = jaltaVikConfig;
        this.videoAdListener = listener;
    }

    public abstract boolean startRequestAd();

    public abstract void startShowAd();

    public abstract boolean isLoaded();

    public abstract void onPause();

    public abstract void onResume();

    public abstract void requestTimeOut();

    public abstract void onFinishClearCache();

    public void finish() {
        onFinishClearCache();
    }

    /**
     * Delay the caller waits before the next request; 0 means none.
     */
    public long getDelayReqTime() {
        return 0;
    }

    /**
     * Whether the caller requests again after a failure.
     */
    public boolean isFailedReload() {
        return false;
    }

    /**
     * The listener must be non-null for any of these calls.
     */
    protected void notifyRequestAdSuccess() {
        videoAdListener.onRequestAdSuccess();
    }

    protected void notifyRequestAdFail(String msg) {
        videoAdListener.onRequestAdFail(msg);
    }

    protected void notifyVideoStarted() {
        videoAdListener.onVideoStarted();
    }

    protected void notifyVideoCompleted() {
        videoAdListener.onVideoCompleted();
    }

    /**
     * The reward string reaches the listener unchanged.
     */
    protected void notifyVideoRewarded(String reward) {
        videoAdListener.onVideoRewarded(reward);
    }

    protected void notifyCloseVideoAd() {
        videoAdListener.onCloseVideoAd();
    }

    protected void notifyClickAd() {
        videoAdListener.onClickAd();
    }
}
