/*
 * Tests the Facebook rewarded-video adapter. Its id config is a comma-separated pair, and the
 * first part holds slash-separated placement ids. Each request takes the next id in turn, and an
 * empty id is refused. An SDK error after a load adds no event. The close follows the reward one
 * second later. A timeout clears the loaded flag, so the next request loads again.
 */
package com.jaltavik.adapter;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAdListener;

import org.junit.Test;

import java.time.Duration;
import java.util.List;

public class FacebookRewardVideoAdapterTest extends AdapterTestBase {

    private FacebookRewardVideoAdapter adapter(String ids) {
        return new FacebookRewardVideoAdapter(activity, null, config(664, ids), listener);
    }

    @Test
    public void eachRequestTakesTheNextIdWrappingRound() {
        FacebookRewardVideoAdapter adapter = adapter("a/b/c,x");
        List<String> ids = asList("a", "b", "c");
        assertTrue(adapter.startRequestAd());
        // The first id may be any of a, b and c. The next three requests each step on by one,
        // modulo 3, so a start at b gives c, a, b.
        int first = ids.indexOf(AdapterTestBase.<String>field(adapter, "mPid"));
        assertTrue(first >= 0);
        for (int i = 1; i <= 3; i++) {
            assertTrue(adapter.startRequestAd());
            assertEquals(ids.get((first + i) % 3), field(adapter, "mPid"));
        }
    }

    @Test
    public void refusesAnEmptyId() {
        assertFalse(adapter(",x").startRequestAd());
    }

    @Test
    public void loadsOnceThenShowReportsStartedCompletedRewardedAndTheCloseASecondLater() {
        FacebookRewardVideoAdapter adapter = adapter("a,x");
        adapter.startRequestAd();
        idle();
        assertTrue(adapter.isLoaded());
        RewardedVideoAdListener sdkListener = field(adapter, "listener");
        // This error arrives after a successful load and must add no fail event.
        sdkListener.onError(null, new AdError("late"));

        adapter.startShowAd();
        idle();
        assertEquals(asList("success", "started", "completed", "rewarded"), listener.events);
        // The close arrives only once the main looper has been run one second ahead.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(asList("success", "started", "completed", "rewarded", "close"), listener.events);
    }

    @Test
    public void timeoutDestroysTheAdAndTheNextRequestLoadsAnother() {
        FacebookRewardVideoAdapter adapter = adapter("a,x");
        adapter.startRequestAd();
        idle();

        adapter.requestTimeOut();
        assertFalse(adapter.isLoaded());

        assertTrue(adapter.startRequestAd());
        idle();
        assertTrue(adapter.isLoaded());
        assertEquals(asList("success", "success"), listener.events);
    }
}
