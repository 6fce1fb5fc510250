/*
 * Stand-in for the InMobi SDK: a banner view, a solid purple placeholder. A load fills on the main
 * looper.
 */
package com.inmobi.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.inmobi.ads.listeners.BannerAdEventListener;

public class InMobiBanner extends FrameLayout {
    public enum AnimationType {
        ANIMATION_OFF, ROTATE_HORIZONTAL_AXIS, ANIMATION_ALPHA, ROTATE_VERTICAL_AXIS
    }

    private BannerAdEventListener listener;
    private boolean paused = false;

    public InMobiBanner(Context context, long placementId) {
        super(context);
        setBackgroundColor(Color.rgb(0x6a, 0x1b, 0x9a));
    }

    /**
     * Both setters ignore their argument in this stub, while InMobi applies auto refresh and
     * animation.
     */
    public void setEnableAutoRefresh(boolean enable) {
    }

    public void setAnimationType(AnimationType type) {
    }

    public void setListener(BannerAdEventListener listener) {
        this.listener = listener;
    }

    public void load() {
        // Every load succeeds here, never reporting a failure as InMobi can.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdLoadSucceeded(InMobiBanner.this);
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
}
