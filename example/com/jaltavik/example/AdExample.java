/*
 * Drives the library as an app would, inside a Robolectric activity. A banner adapter gets a
 * container and a tracker and is asked to request. The main looper is then idled so its callbacks
 * run before the container is counted. A rewarded video adapter is then requested the same way,
 * and it is shown only if it reports itself loaded. Every callback goes through print, which tags
 * each line so the output can be followed in order.
 */
package com.jaltavik.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.jaltavik.adapter.AdmobBannerAdapter;
import com.jaltavik.adapter.AdmobRewardVideoAd;
import com.jaltavik.config.JaltaVikConfig;
import com.jaltavik.event.AdEventTracker;
import com.jaltavik.listener.VideoAdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The library's caller, run under Robolectric: a banner in a container, then a rewarded video
 * shown once it has loaded. Each callback is printed. Not part of the test run; see README.
 */
@RunWith(RobolectricTestRunner.class)
public class AdExample {

    @Test
    public void run() {
        // setup() takes the activity through create, start and resume, so views can be attached to
        // it as in a running app.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);

        // The null argument is the AdConfig, which the banner base class does not keep; the banner
        // test expects ids of the form "unit,app" to be accepted.
        AdmobBannerAdapter banner = new AdmobBannerAdapter(container, activity, null,
                config("banner-unit,app"), new AdEventTracker() {
            @Override public void onRequestAdSuccess() { print("banner: loaded"); }
            @Override public void onRequestAdFail(String msg) { print("banner: failed " + msg); }
            @Override public void onClickAd() { print("banner: clicked"); }
            @Override public void onCloseAd() { print("banner: closed"); }
        });
        print("banner: request sent " + banner.startRequestAd());
        // Runs the tasks queued on the main looper, so the load or failure callbacks print before
        // the container is counted.
        shadowOf(Looper.getMainLooper()).idle();
        print("banner: views in container: " + container.getChildCount());

        AdmobRewardVideoAd video = new AdmobRewardVideoAd(activity, null, config("video-unit,app"),
                new VideoAdListener() {
            @Override public void onRequestAdSuccess() { print("video: loaded"); }
            @Override public void onRequestAdFail(String msg) { print("video: failed " + msg); }
            @Override public void onVideoStarted() { print("video: started"); }
            @Override public void onVideoCompleted() { print("video: completed"); }
            @Override public void onVideoRewarded(String reward) { print("video: rewarded"); }
            @Override public void onCloseVideoAd() { print("video: closed"); }
            @Override public void onClickAd() { print("video: clicked"); }
        });
        print("video: request sent " + video.startRequestAd());
        shadowOf(Looper.getMainLooper()).idle();
        // Checked only after idling, so the load has had its turn to run; if it failed, nothing is
        // shown.
        if (video.isLoaded()) {
            video.startShowAd();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static JaltaVikConfig config(String ids) {
        JaltaVikConfig config = new JaltaVikConfig();
        // Both adapters get the same platform id; only the ids string differs.
        config.platId = 108;
        config.adIdVals = ids;
        return config;
    }

    private static void print(String line) {
        System.out.println("AdExample " + line);
    }
}
