package com.jaltavik.event;

/**
 * The banner caller's listener.
 */
public interface AdEventTracker {
    void onRequestAdSuccess();

    void onRequestAdFail(String msg);

    void onClickAd();

    /**
     * Sent when the user taps the close button that addAdView adds.
     */
    void onCloseAd();
}
