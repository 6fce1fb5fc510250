/*
 * Native ad callbacks; success carries the loaded ads, and there is no close event.
 */
package com.jaltavik.listener;

import com.jaltavik.adapter.NativeAdInfo;

import java.util.List;

public interface NativeAdListener {
    void onRequestAdSuccess(List<NativeAdInfo> ads);

    void onRequestAdFail(String msg);

    void onShowAd();

    void onClickAd();
}
