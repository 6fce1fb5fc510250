/*
 * Stand-in for the AdMob SDK: a banner view. A load fills on the main looper; the ad is a solid
 * green placeholder of the banner's size.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private String adUnitId;
    private AdListener adListener;
    private boolean paused = false;

    public AdView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(0x2e, 0x7d, 0x32));
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        float density = getResources().getDisplayMetrics().density;
        setMinimumWidth((int) (adSize.widthDp * density));
        setMinimumHeight((int) (adSize.heightDp * density));
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // A missing unit id makes the load silent here, while AdMob throws
                // IllegalStateException when it is unset.
                if (adListener != null && adUnitId != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void destroy() {
        adListener = null;
    }
}
