/*
 * Stand-in for the AdMob SDK: the native ad loader. A load fills on the main looper with a
 * placeholder ad for the unit id: it is no longer loading when the ad is handed over.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.Collections;

public class AdLoader {
    private final String adUnitId;
    private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener unifiedListener;
    private final AdListener adListener;
    private boolean loading = false;

    private AdLoader(Builder builder) {
        adUnitId = builder.adUnitId;
        unifiedListener = builder.unifiedListener;
        adListener = builder.adListener;
    }

    public void loadAd(AdRequest request) {
        loading = true;
        // Every load fills with a made-up ad here and onAdFailedToLoad is never called, unlike
        // AdMob, whose requests can fail.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                NativeAd.Image icon = new NativeAd.Image(new ColorDrawable(Color.rgb(0x15, 0x65, 0xc0)));
                NativeAd.Image image = new NativeAd.Image(new ColorDrawable(Color.rgb(0xef, 0x6c, 0x00)));
                UnifiedNativeAd ad = new UnifiedNativeAd("Ad " + adUnitId, "Sponsored content of " + adUnitId,
                        "Install", icon, Collections.singletonList(image), null, null, new Bundle());
                loading = false;
                if (unifiedListener != null) {
                    unifiedListener.onUnifiedNativeAdLoaded(ad);
                }
            }
        });
    }

    public boolean isLoading() {
        return loading;
    }

    public static class Builder {
        private final String adUnitId;
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener unifiedListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            this.unifiedListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        /**
         * The options are dropped in this stub, while AdMob applies them to the request.
         */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
