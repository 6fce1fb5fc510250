/*
 * Tests the Fyber banner and interstitial adapters against an SDK whose initialized flag is reset
 * before each test. The banner's first request only starts the SDK. The next request succeeds and
 * takes the first of the slash-separated spot ids. Clicking the button added beside the ad removes
 * both views and reports close. Error codes map to fixed messages, and a single spot id is refused
 * before the SDK is touched. The interstitial reports show and close.
 */
package com.jaltavik.adapter;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveErrorCode;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenAdEventsListener;

import org.junit.Before;
import org.junit.Test;

import java.time.Duration;

public class FyberAdapterTest extends AdapterTestBase {

    @Before
    public void sdkNotStarted() {
        // Resetting the static initialized flag keeps one test's SDK start from carrying into the
        // next test.
        setField(InneractiveAdManager.class, "initialized", false);
    }

    @Test
    public void bannerStartsTheSdkFirstThenShowsTheBoundAd() {
        FrameLayout container = new FrameLayout(activity);
        FyberBannerAdapter adapter = new FyberBannerAdapter(container, activity, null, config(678, "app,p1/p2"), listener);

        // The first request returns false while the SDK starts. Once idle has run the start, the
        // second request is accepted.
        assertFalse(adapter.startRequestAd());
        idle();
        assertTrue(adapter.startRequestAd());
        assertEquals("p1", field(adapter, "mPid"));
        idle();

        RelativeLayout ad = (RelativeLayout) container.getChildAt(0);
        assertEquals(1, ad.getChildCount());
        assertEquals(asList("success"), listener.events);

        ((Button) container.getChildAt(1)).performClick();
        assertEquals(0, container.getChildCount());
        assertEquals(asList("success", "close"), listener.events);
    }

    @Test
    public void bannerMapsErrorCodesToMessages() {
        FyberBannerAdapter adapter = new FyberBannerAdapter(new FrameLayout(activity), activity, null, config(678, "app,p1/p2"), listener);
        InneractiveAdSpot.RequestListener requestListener = field(adapter, "requestListener");

        // The request listener is called directly. CONNECTION_TIMEOUT and NO_FILL each have their
        // own message, and any other code falls back to a message that ends with the code's name.
        requestListener.onInneractiveFailedAdRequest(null, InneractiveErrorCode.CONNECTION_TIMEOUT);
        requestListener.onInneractiveFailedAdRequest(null, InneractiveErrorCode.NO_FILL);
        requestListener.onInneractiveFailedAdRequest(null, InneractiveErrorCode.SERVER_INTERNAL_ERROR);

        assertEquals(asList("fail:网络错误", "fail:无填充", "fail:不知道啥错误：SERVER_INTERNAL_ERROR"), listener.events);
    }

    @Test
    public void bannerRefusesASingleSpotId() {
        FyberBannerAdapter adapter = new FyberBannerAdapter(new FrameLayout(activity), activity, null, config(678, "app,p1"), listener);
        assertFalse(adapter.startRequestAd());
        // A config without a slash is refused before the SDK is started.
        assertFalse(InneractiveAdManager.wasInitialized());
    }

    @Test
    public void interstitialAsksAgainAfterStartThenLoadsShowsAndCloses() {
        FyberInterstitialAdapter adapter = new FyberInterstitialAdapter(activity, null, config(678, "app,p1/p2"), listener);

        assertTrue(adapter.startRequestAd());
        idle();
        assertFalse(adapter.isLoaded());
        // The interstitial is still not loaded right after idle. Running the main looper ten
        // seconds ahead lets it ask again and load.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(adapter.isLoaded());

        adapter.startShowAd();
        idle();
        assertEquals(asList("success", "show", "close"), listener.events);
    }

    @Test
    public void interstitialDisplayErrorReportsTheClose() {
        FyberInterstitialAdapter adapter = new FyberInterstitialAdapter(activity, null, config(678, "app,p1/p2"), listener);
        InneractiveFullscreenAdEventsListener events = field(adapter, "eventsListener");

        events.onAdEnteredErrorState(null, null);

        assertEquals(asList("close"), listener.events);
    }
}
