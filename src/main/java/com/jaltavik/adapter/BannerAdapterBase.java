/*
 * Holds the state shared by the banner adapters and does the two jobs they hand up to it. It puts
 * a loaded view into the caller's container, and it forwards request, click and close events to
 * the caller's AdEventTracker. Subclasses implement requesting, pausing, resuming, timing out and
 * cleanup; finish only runs their cleanup.
 */
package com.jaltavik.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.jaltavik.config.AdConfig;
import com.jaltavik.config.JaltaVikConfig;
import com.jaltavik.event.AdEventTracker;

/**
 * Base of the banner adapters: shows the loaded ad in the caller's container and sends each
 * notify call to the caller's AdEventTracker.
 */
public abstract class BannerAdapterBase {
    protected Context ctx;
    protected JaltaVikConfig jaltaVikConfig;
    /**
     * Starts false; this class never reads it, so what a time-out changes is up to each subclass.
     */
    protected boolean isTimeOut = false;
    private ViewGroup adContainer;
    private AdEventTracker adEventTracker;
    private boolean showCloseBtn = true;

    /**
     * The AdConfig argument is not stored.
     */
    public BannerAdapterBase(ViewGroup viewGroup, Context context, AdConfig adConfig,
                             JaltaVikConfig jaltaVikConfig, AdEventTracker adEventTracker) {
        this.adContainer = viewGroup;
        this.ctx = context;
        this.jaltaVikConfig = jaltaVikConfig;
        this.adEventTracker = adEventTracker;
    }

    public abstract boolean startRequestAd();

    public abstract void onPause();

    public abstract void onResume();

    public abstract void requestTimeOut();

    public abstract void onFinishClearCache();

    public void finish() {
        onFinishClearCache();
    }

    /**
     * Affects the next addAdView call; nothing in this class turns the button back on.
     */
    protected void hideCloseBtn() {
        showCloseBtn = false;
    }

    /**
     * Makes the view the only ad in the container, with a close button that removes it and
     * reports the close, unless hideCloseBtn was called.
     */
    protected void addAdView(View adView) {
        adContainer.removeAllViews();
        // Android refuses to add a view that already has a parent, so a view coming from another
        // layout is detached first.
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        adContainer.addView(adView);
        if (!showCloseBtn) {
            return;
        }
        Button closeBtn = new Button(ctx);
        closeBtn.setText("Close");
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes both the ad and the button itself before reporting the close.
                adContainer.removeAllViews();
                notifyCloseAd();
            }
        });
        adContainer.addView(closeBtn, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * The tracker is dereferenced on every notify call, so it must not be null.
     */
    protected void notifyRequestAdSuccess() {
        adEventTracker.onRequestAdSuccess();
    }

    protected void notifyRequestAdFail(String msg) {
        adEventTracker.onRequestAdFail(msg);
    }

    protected void notifyClickAd() {
        adEventTracker.onClickAd();
    }

    protected void notifyCloseAd() {
        adEventTracker.onCloseAd();
    }
}
