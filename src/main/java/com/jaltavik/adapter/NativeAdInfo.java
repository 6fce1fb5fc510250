package com.jaltavik.adapter;

import android.view.View;

import java.util.Map;

/**
 * One native ad handed to the caller: its views and values under named keys, and the calls
 * through which the caller reports what it did with the ad.
 */
public class NativeAdInfo {
    public interface EventListener {
        void onShowNativeAd(View view);

        void onClickNativeAd(View view);

        void onRemoveNativeAd(View view);
    }

    private EventListener eventListener;
    /**
     * Null until setContent runs; the AdMob test reads keys such as parent_view, title_view,
     * company and type.
     */
    private Map<String, Object> content;

    public NativeAdInfo(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void setContent(Map<String, Object> content) {
        this.content = content;
    }

    public Map<String, Object> getContent() {
        return content;
    }

    /**
     * The view is passed on unchecked; the AdMob test calls show and remove with null.
     */
    public void onShowNativeAd(View view) {
        eventListener.onShowNativeAd(view);
    }

    public void onClickNativeAd(View view) {
        eventListener.onClickNativeAd(view);
    }

    public void onRemoveNativeAd(View view) {
        eventListener.onRemoveNativeAd(view);
    }
}
