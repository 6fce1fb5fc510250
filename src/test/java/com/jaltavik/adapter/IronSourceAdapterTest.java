/*
 * Tests the ironSource interstitial and rewarded-video adapters. Both are reached through the
 * single listeners of IronSourceManager. The app key stays that of the first request. Events for
 * an instance id that no adapter requested reach neither recorder. The interstitial reports show
 * and then close, and a later click and show failure still reach it by its id. The video reports
 * its full sequence and forwards resume and pause to the SDK.
 */
package com.jaltavik.adapter;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.b;

import org.junit.Test;

public class IronSourceAdapterTest extends AdapterTestBase {

    @Test
    public void sdkStartsOnceForBothUnitsAndRoutesByInstanceId() {
        Recorder videoListener = new Recorder();
        IronSourceInterstitialAd interstitial = new IronSourceInterstitialAd(activity, null, config(647, "key,i1"), listener);
        IronSourceVideoAd video = new IronSourceVideoAd(activity, null, config(647, "other,v1"), videoListener);

        assertTrue(interstitial.startRequestAd());
        // The key read after the first request must survive the second adapter's request, which
        // uses key "other".
        String key = field(IronSource.class, "appKey");
        assertTrue(video.startRequestAd());
        assertEquals(key, field(IronSource.class, "appKey"));
        idle();
        IronSourceManager.getInstance().interstitialListener.onInterstitialAdClicked("unregistered");
        IronSourceManager.getInstance().rewardedVideoListener.onRewardedVideoAdClicked("unregistered");

        assertEquals(asList("success"), listener.events);
        assertEquals(asList("success"), videoListener.events);
    }

    @Test
    public void interstitialShowsWhenReadyThenCloses() {
        IronSourceInterstitialAd adapter = new IronSourceInterstitialAd(activity, null, config(647, "key,i2"), listener);
        adapter.startRequestAd();
        idle();
        assertTrue(adapter.isLoaded());

        adapter.startShowAd();
        idle();
        IronSourceManager.getInstance().interstitialListener.onInterstitialAdClicked("i2");
        // A show failure after the close is expected to report another close rather than a fail.
        IronSourceManager.getInstance().interstitialListener.onInterstitialAdShowFailed("i2", new b("no ad"));

        assertEquals(asList("success", "show", "close", "click", "close"), listener.events);
        assertFalse(adapter.isLoaded());
    }

    @Test
    public void videoLoadsShowsRewardsClosesAndForwardsLifecycle() {
        IronSourceVideoAd adapter = new IronSourceVideoAd(activity, null, config(647, "key,v2"), listener);
        adapter.startRequestAd();
        idle();

        adapter.startShowAd();
        idle();
        assertEquals(asList("success", "started", "completed", "rewarded", "close"), listener.events);

        adapter.onResume();
        // onResume and onPause are checked through the SDK's resumed flag.
        assertTrue(AdapterTestBase.<Boolean>field(IronSource.class, "resumed"));
        adapter.onPause();
        assertFalse(AdapterTestBase.<Boolean>field(IronSource.class, "resumed"));
    }
}
