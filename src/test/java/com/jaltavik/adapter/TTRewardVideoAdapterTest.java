/*
 * Tests the TT rewarded-video adapter and TTAdManager's failure count, which is reset to zero
 * before each test. The SDK starts once, with the first app id. Success is reported only after a
 * video has been handed over and then cached. The reward and close come one second after
 * completed. A request after finish still loads. Errors other than -2 count towards
 * MAX_FAIL_COUNT, and once it is reached requests are refused.
 */
package com.jaltavik.adapter;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import org.junit.Before;
import org.junit.Test;

import java.time.Duration;

public class TTRewardVideoAdapterTest extends AdapterTestBase {

    @Before
    public void noFailures() {
        setField(TTAdManager.getInstance(), "failCount", 0);
    }

    private TTRewardVideoAdapter adapter(String ids) {
        return new TTRewardVideoAdapter(activity, null, config(635, ids), listener);
    }

    @Test
    public void startsTheSdkOnceAndShowsTheCachedVideo() {
        TTRewardVideoAdapter adapter = adapter("appId,pid");
        assertTrue(adapter.startRequestAd());
        Object sdkConfig = field(TTAdSdk.class, "config");
        new TTRewardVideoAdapter(activity, null, config(635, "otherApp,pid"), new Recorder()).startRequestAd();
        // assertSame on the stored config shows that the second adapter's request did not call
        // init again.
        assertSame(sdkConfig, field(TTAdSdk.class, "config"));
        idle();
        assertTrue(adapter.isLoaded());

        adapter.startShowAd();
        idle();
        assertEquals(asList("success", "started", "completed"), listener.events);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(asList("success", "started", "completed", "rewarded", "close"), listener.events);
    }

    @Test
    public void aRequestAfterFinishReportsItsLoad() {
        TTRewardVideoAdapter adapter = adapter("appId,pid");
        adapter.finish();
        assertTrue(adapter.startRequestAd());
        idle();

        assertTrue(adapter.isLoaded());
        assertEquals(asList("success"), listener.events);
    }

    @Test
    public void reportsSuccessOnlyOnceTheVideoIsCached() {
        TTRewardVideoAdapter adapter = adapter("appId,pid");
        TTAdNative.RewardVideoAdListener sdkListener = field(adapter, "rewardListener");

        // A cached report with no ad handed over first counts as a failed request and leaves the
        // adapter unloaded.
        sdkListener.onRewardVideoCached();
        assertEquals(asList("fail: request failed"), listener.events);
        assertFalse(adapter.isLoaded());
    }

    @Test
    public void failuresButMinusTwoCountUntilRequestsAreRefused() {
        TTRewardVideoAdapter adapter = adapter("appId,pid");
        TTAdNative.RewardVideoAdListener sdkListener = field(adapter, "rewardListener");
        // MAX_FAIL_COUNT errors with code -2 leave requests accepted. The same number of errors
        // with 40001 makes the next request return false. The last fail event then carries that
        // error's code and message.
        for (int i = 0; i < TTAdManager.MAX_FAIL_COUNT; i++) {
            sdkListener.onError(-2, "no ad");
        }
        assertTrue(adapter.startRequestAd());

        for (int i = 0; i < TTAdManager.MAX_FAIL_COUNT; i++) {
            sdkListener.onError(40001, "bad slot");
        }
        assertFalse(adapter.startRequestAd());
        assertEquals("fail:paramInt : 40001 paramString : bad slot", listener.events.get(listener.events.size() - 1));
    }
}
