package com.jaltavik.adapter;

import android.app.Application;

import com.jaltavik.config.JaltaVikConfig;

/**
 * A network's SDK starter, which the app calls at start for each platform config.
 */
public abstract class AdSdkManager {
    public interface SdkInitListener {
        void onInitSucceed();
    }

    /**
     * Receives one config per platform, with the Application rather than any single Activity.
     */
    public abstract void initAppPlatID(Application app, JaltaVikConfig config);
}
