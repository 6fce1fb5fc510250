/*
 * Callbacks a rewarded video adapter sends to the caller, from load through reward and close.
 */
package com.jaltavik.listener;

public interface VideoAdListener {
    void onRequestAdSuccess();

    void onRequestAdFail(String msg);

    void onVideoStarted();

    void onVideoCompleted();

    void onVideoRewarded(String reward);

    void onCloseVideoAd();

    void onClickAd();
}
