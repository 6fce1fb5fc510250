/*
 * Stand-in for the AdMob SDK: options of a native ad request.
 */
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoOptions;

public class NativeAdOptions {
    public static final int ORIENTATION_LANDSCAPE = 2;
    public static final int ADCHOICES_TOP_LEFT = 0;

    private NativeAdOptions() {
    }

    /**
     * The setters ignore their arguments, so the built options carry none of them, unlike AdMob's.
     */
    public static class Builder {
        public Builder setReturnUrlsForImageAssets(boolean returnUrls) {
            return this;
        }

        public Builder setImageOrientation(int orientation) {
            return this;
        }

        public Builder setRequestMultipleImages(boolean multiple) {
            return this;
        }

        public Builder setAdChoicesPlacement(int placement) {
            return this;
        }

        public Builder setVideoOptions(VideoOptions videoOptions) {
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
