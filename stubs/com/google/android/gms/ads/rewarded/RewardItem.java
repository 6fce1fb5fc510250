/*
 * Stand-in for the AdMob SDK: the reward of a rewarded ad.
 */
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    String getType();

    int getAmount();
}
