/*
 * Stand-in for the IronSource SDK, under the short member names the adapters call: the demand-only interstitial callbacks.
 */
package com.ironsource.mediationsdk.e;

import com.ironsource.mediationsdk.logger.b;

public interface g {
    void onInterstitialAdReady(String instanceId);

    void onInterstitialAdLoadFailed(String instanceId, b error);

    void onInterstitialAdOpened(String instanceId);

    void onInterstitialAdClosed(String instanceId);

    void onInterstitialAdShowFailed(String instanceId, b error);

    void onInterstitialAdClicked(String instanceId);
}
