/*
 * Stand-in for the AdMob SDK: a loaded native ad and its assets.
 */
package com.google.android.gms.ads.formats;

import android.os.Bundle;

import java.util.List;

public class UnifiedNativeAd extends NativeAd {
    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }

    private final String headline;
    private final String body;
    private final String callToAction;
    private final Image icon;
    private final List<Image> images;
    private final String price;
    private final String store;
    private final Bundle extras;

    /**
     * This public constructor exists only in the stub; AdMob's UnifiedNativeAd is abstract and
     * comes only from a load.
     */
    public UnifiedNativeAd(String headline, String body, String callToAction, Image icon,
                           List<Image> images, String price, String store, Bundle extras) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
        this.icon = icon;
        this.images = images;
        this.price = price;
        this.store = store;
        this.extras = extras;
    }

    public String getHeadline() {
        return headline;
    }

    public String getBody() {
        return body;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public Image getIcon() {
        return icon;
    }

    public List<Image> getImages() {
        return images;
    }

    public String getPrice() {
        return price;
    }

    public String getStore() {
        return store;
    }

    public Bundle getExtras() {
        return extras;
    }
}
