/*
 * Stand-in for the IronSource SDK, under the short member names the adapters call: the demand-only rewarded video callbacks.
 */
package com.ironsource.mediationsdk.e;

import com.ironsource.mediationsdk.logger.b;

public interface h {
    void onRewardedVideoAdLoadSuccess(String instanceId);

    void onRewardedVideoAdLoadFailed(String instanceId, b error);

    void onRewardedVideoAdOpened(String instanceId);

    void onRewardedVideoAdClosed(String instanceId);

    void onRewardedVideoAdShowFailed(String instanceId, b error);

    void onRewardedVideoAdRewarded(String instanceId);

    void onRewardedVideoAdClicked(String instanceId);
}
