/*
 * Tests the Unity interstitial and rewarded-video adapters. They share one UnityAdsManager, whose
 * single SDK listener routes each event by placement name to the adapter registered for it. Before
 * each test the game id is cleared, three placements are made ready, and both adapters request and
 * load. Each placement's ready is reported once. A placement that was ready before its adapter
 * asked is reported on request. A finished ad reports close and then the next load, and an SDK
 * error reaches every adapter.
 */
package com.jaltavik.adapter;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.unity3d.ads.UnityAds;
import com.unity3d.ads.mediation.IUnityAdsExtendedListener;

import org.junit.Before;
import org.junit.Test;

import java.util.Map;

public class UnityAdsAdapterTest extends AdapterTestBase {
    private final Recorder videoListener = new Recorder();
    private UnityInterstitialAdapter interstitial;
    private UnityRewardVideoAdapter video;

    @Before
    public void requestBoth() {
        setField(UnityAds.class, "gameId", null);
        // "late" has no adapter until the test that requests it.
        UnityAds.setServerPlacements("inter", "video", "late");
        interstitial = new UnityInterstitialAdapter(activity, null, config(642, "game,inter"), listener);
        video = new UnityRewardVideoAdapter(activity, null, config(642, "game,video"), videoListener);
        assertTrue(interstitial.startRequestAd());
        assertTrue(video.startRequestAd());
        idle();
    }

    private IUnityAdsExtendedListener sdkListener() {
        return field(UnityAdsManager.getInstance(), "adsListener");
    }

    @Test
    public void startsTheSdkOnceAndReportsReadyOncePerPlacement() {
        assertEquals("game", field(UnityAds.class, "gameId"));
        // These ready calls come after the load and must not add a second success.
        sdkListener().onUnityAdsReady("inter");
        sdkListener().onUnityAdsReady("video");

        assertEquals(asList("success"), listener.events);
        assertEquals(asList("success"), videoListener.events);
        assertTrue(interstitial.isLoaded());
        assertTrue(video.isLoaded());
    }

    @Test
    public void aPlacementReadyBeforeItsAdapterRequestsIsReportedToIt() {
        Recorder lateListener = new Recorder();
        UnityRewardVideoAdapter late = new UnityRewardVideoAdapter(activity, null, config(642, "game,late"), lateListener);
        assertTrue(late.startRequestAd());
        idle();

        assertEquals(asList("success"), lateListener.events);
        assertTrue(late.isLoaded());
    }

    @Test
    public void interstitialShowsClosesAndLoadsItsNextAd() {
        interstitial.startShowAd();
        idle();
        assertTrue(interstitial.isLoaded());
        assertTrue(interstitial.startRequestAd());
        interstitial.startShowAd();
        idle();

        // Each show ends with the next ad's success, so two shows give three successes. The video
        // recorder sees none of them.
        assertEquals(asList("success", "show", "close", "success", "show", "close", "success"), listener.events);
        assertEquals(asList("success"), videoListener.events);
    }

    @Test
    public void completedVideoReportsCompletedAndRewardedBeforeTheCloseForEachAd() {
        video.startShowAd();
        idle();
        assertTrue(video.startRequestAd());
        video.startShowAd();
        idle();
        // The SKIPPED finish adds only a close, with no completed or rewarded.
        sdkListener().onUnityAdsFinish("video", UnityAds.FinishState.SKIPPED);

        assertEquals(asList("success", "started", "completed", "rewarded", "close", "success",
                "started", "completed", "rewarded", "close", "success", "close"), videoListener.events);
    }

    @Test
    public void errorReportsTheFailureToEachAdapterAndFinishRemovesTheListener() {
        sdkListener().onUnityAdsError(UnityAds.UnityAdsError.INITIALIZE_FAILED, "Unity Ads failed to initialize");
        assertEquals(asList("success", "fail:INITIALIZE_FAILED"), listener.events);
        assertEquals(asList("success", "fail:INITIALIZE_FAILED"), videoListener.events);

        // finish removes each adapter's placement from listenerMap.
        interstitial.finish();
        video.finish();
        Map<String, ?> listeners = field(UnityAdsManager.getInstance(), "listenerMap");
        assertFalse(listeners.containsKey("inter"));
        assertFalse(listeners.containsKey("video"));
    }
}
