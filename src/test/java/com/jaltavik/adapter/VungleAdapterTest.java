/*
 * Tests the Vungle interstitial and video adapters through VungleManager. The SDK's start flag,
 * app id, network and the manager's isRequesting flag are reset before each test. A start that
 * fails while the network is down is retried by the next request. Two requests start the SDK once,
 * with the first app id, and both report success. A play reports show or started, then rewarded
 * and close. initAppPlatID starts the SDK only for config 111.
 */
package com.jaltavik.adapter;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class VungleAdapterTest extends AdapterTestBase {
    private final Recorder videoListener = new Recorder();

    @Before
    public void sdkNotStarted() {
        setField(Vungle.class, "initialized", false);
        setField(Vungle.class, "appId", null);
        // isRequesting belongs to the VungleManager singleton and would otherwise carry over from
        // the previous test.
        setField(VungleManager.getInstance(), "isRequesting", false);
        Vungle.setNetworkUp(true);
    }

    @Test
    public void aFailedStartIsStartedAgainByTheNextRequest() {
        VungleVideoAdapter adapter = new VungleVideoAdapter(activity, null, config(111, "app,p5"), listener);
        // With the network down, the first start fails without a fail event. The only event
        // expected in the end is the second request's success.
        Vungle.setNetworkUp(false);
        adapter.startRequestAd();
        idle();

        Vungle.setNetworkUp(true);
        adapter.startRequestAd();
        idle();

        assertEquals(asList("success"), listener.events);
    }

    @Test
    public void startsOnceCallsWaitingListenersAndLoadsEachOwnPlacement() {
        VungleInterstitialAdapter interstitial = new VungleInterstitialAdapter(activity, null, config(111, "app,p1"), listener);
        VungleVideoAdapter video = new VungleVideoAdapter(activity, null, config(111, "other,p2"), videoListener);

        interstitial.startRequestAd();
        video.startRequestAd();
        assertEquals("app", field(Vungle.class, "appId"));
        idle();
        // Repeating the load of p1 through the last load callback must not add a second success to
        // listener.
        LoadAdCallback lastLoad = field(Vungle.class, "loadCallback");
        lastLoad.onAdLoad("p1");

        assertEquals(asList("success"), listener.events);
        assertEquals(asList("success"), videoListener.events);
    }

    @Test
    public void interstitialPlayReportsTheShowOnceAndTheEndAsClose() {
        VungleInterstitialAdapter adapter = new VungleInterstitialAdapter(activity, null, config(111, "app,p3"), listener);
        adapter.startRequestAd();
        idle();

        adapter.startShowAd();
        idle();
        PlayAdCallback play = field(Vungle.class, "playCallback");
        play.onAdStart("p3");
        // onAdStart after the show must not report show again, and the error adds one more close.
        play.onError("p3", new VungleException("play failed"));

        assertEquals(asList("success", "show", "close", "close"), listener.events);
    }

    @Test
    public void videoPlayReportsStartRewardAndClose() {
        VungleVideoAdapter adapter = new VungleVideoAdapter(activity, null, config(111, "app,p4"), listener);
        adapter.startRequestAd();
        idle();

        adapter.startShowAd();
        idle();
        PlayAdCallback play = field(Vungle.class, "playCallback");
        // An error after the finished play adds a second close.
        play.onError("p4", new VungleException("play failed"));

        assertEquals(asList("success", "started", "completed", "rewarded", "close", "close"), listener.events);
    }

    @Test
    public void appStartStartsTheSdkForPlatform111Only() {
        VungleManager.getInstance().initAppPlatID(RuntimeEnvironment.getApplication(), config(110, "app,p1"));
        assertNull(field(Vungle.class, "appId"));

        VungleManager.getInstance().initAppPlatID(RuntimeEnvironment.getApplication(), config(111, "app,p1"));
        assertEquals("app", field(Vungle.class, "appId"));
    }
}
