/*
 * Stand-in for the Audience Network SDK: a rewarded video. A load fills on the main looper; a
 * show logs the impression, completes the video and closes it.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RewardedVideoAd implements Ad {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private RewardedVideoAdListener adListener;
    private boolean loaded = false;

    public RewardedVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public interface RewardedVideoLoadAdConfig {
    }

    public class RewardedVideoAdLoadConfigBuilder implements RewardedVideoLoadAdConfig {
        public RewardedVideoAdLoadConfigBuilder withAdListener(RewardedVideoAdListener listener) {
            adListener = listener;
            return this;
        }

        public RewardedVideoLoadAdConfig build() {
            return this;
        }
    }

    public RewardedVideoAdLoadConfigBuilder buildLoadAdConfig() {
        return new RewardedVideoAdLoadConfigBuilder();
    }

    public void loadAd(RewardedVideoLoadAdConfig config) {
        // Every load succeeds here and onError is never called, unlike the real SDK, whose
        // requests can fail.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    loaded = true;
                    adListener.onAdLoaded(RewardedVideoAd.this);
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        // The show fires impression, completion and close together, without displaying anything.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onLoggingImpression(RewardedVideoAd.this);
                    adListener.onRewardedVideoCompleted();
                    adListener.onRewardedVideoClosed();
                }
            }
        });
    }

    public void destroy() {
        adListener = null;
        loaded = false;
    }
}
