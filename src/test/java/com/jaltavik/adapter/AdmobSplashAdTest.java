/*
 * Drives the splash adapter. After a load it adds a native ad view as the last child of the
 * activity's content view and reports success, then show. The tests read that view's headline,
 * body, call-to-action and icon. They close the ad with the skip text or let the countdown run
 * out. They also check that an activity reporting another package name gets no skip button. The
 * adapter's countdown Timer is cancelled after each test.
 */
package com.jaltavik.adapter;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Timer;

public class AdmobSplashAdTest extends AdapterTestBase {
    private AdmobSplashAd adapter;

    /**
     * The ad view is taken as the content's last child, so any view added to the content after the
     * ad would be returned instead.
     */
    private UnifiedNativeAdView loaded() {
        adapter = new AdmobSplashAd(null, activity, null, config(110, "unit,app"), listener);
        assertTrue(adapter.startRequestAd());
        idle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        return (UnifiedNativeAdView) content.getChildAt(content.getChildCount() - 1);
    }

    /**
     * A null timer is left alone. A live one would keep firing after the test has ended.
     */
    @After
    public void stopCountdown() {
        Timer timer = field(adapter, "timer");
        if (timer != null) {
            timer.cancel();
        }
    }

    @Test
    public void showsTheAdOnTheContentAndReportsSuccessAndShow() {
        UnifiedNativeAdView adView = loaded();

        assertEquals("Ad unit", ((TextView) adView.getHeadlineView()).getText().toString());
        assertEquals("Sponsored content of unit", ((TextView) adView.getBodyView()).getText().toString());
        assertEquals("Install", ((Button) adView.getCallToActionView()).getText().toString());
        assertNotNull(((ImageView) adView.getIconView()).getDrawable());
        assertEquals(asList("success", "show"), listener.events);
    }

    @Test
    public void skipReportsTheClose() {
        TextView skip = findText(loaded(), "跳过");

        skip.performClick();
        idle();

        assertEquals(asList("success", "show", "close"), listener.events);
    }

    @Test
    public void countdownReportsTheCloseOnceRunOut() throws InterruptedException {
        loaded();
        // Polls at most 50 times at 200 ms each, about 10 s in all, and stops as soon as close
        // appears. The extra 1.2 s wait afterwards checks that no second close follows.
        for (int i = 0; i < 50 && !listener.events.contains("close"); i++) {
            Thread.sleep(200);
            idle();
        }
        Thread.sleep(1200);
        idle();

        assertEquals(asList("success", "show", "close"), listener.events);
    }

    @Test
    public void showsTheAdWithoutTheSkipButtonWhenTheAppHasNoSkipImage() {
        // activity is replaced before loaded builds the adapter, so the ad goes onto this
        // activity's content.
        activity = Robolectric.buildActivity(OtherPackageActivity.class).setup().get();
        ArrayList<View> skips = new ArrayList<>();

        loaded().findViewsWithText(skips, "跳过", View.FIND_VIEWS_WITH_TEXT);

        assertTrue(skips.isEmpty());
        assertEquals(asList("success", "show"), listener.events);
    }

    /** An app whose package holds no R class with the skip image. */
    public static class OtherPackageActivity extends Activity {
        @Override
        public String getPackageName() {
            return "com.jaltavik.other";
        }
    }

    /**
     * Returns the first view whose text contains the given text. If none matches, views.get(0)
     * throws IndexOutOfBoundsException.
     */
    private static TextView findText(View view, String text) {
        ArrayList<View> views = new ArrayList<>();
        view.findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        return (TextView) views.get(0);
    }
}
