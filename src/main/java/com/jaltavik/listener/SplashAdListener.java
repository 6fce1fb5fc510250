/*
 * Callbacks a splash adapter sends to the caller through its base class.
 */
package com.jaltavik.listener;

public interface SplashAdListener {
    void onRequestAdSuccess();

    void onRequestAdFail(String msg);

    void onShowAd();

    void onClickAd();

    void onCloseAd();
}
