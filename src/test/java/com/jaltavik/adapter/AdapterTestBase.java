/*
 * Gives every adapter test a fresh Robolectric activity and a Recorder listener, plus helpers for
 * configs, the consent answer, looper idling and private field access. Tests drive an adapter,
 * idle the looper so callbacks run, then compare the Recorder's event list with the expected
 * order.
 */
package com.jaltavik.adapter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.jaltavik.config.JaltaVikConfig;
import com.jaltavik.event.AdEventTracker;
import com.jaltavik.listener.InterstitialAdListener;
import com.jaltavik.listener.NativeAdListener;
import com.jaltavik.listener.SplashAdListener;
import com.jaltavik.listener.VideoAdListener;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs each adapter test in an Activity, with a caller's listener that records every callback.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AdapterTestBase {
    protected Activity activity;
    protected Recorder listener;

    @Before
    public void setUpActivity() {
        // Rebuilt before each test so no views or recorded events carry over from the previous
        // one.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        listener = new Recorder();
    }

    protected static JaltaVikConfig config(int platId, String adIdVals) {
        JaltaVikConfig config = new JaltaVikConfig();
        config.platId = platId;
        config.adIdVals = adIdVals;
        return config;
    }

    /** Stores the user's consent answer where GDPRHelper reads it. */
    protected void setPersonalized(boolean personalized) {
        // commit writes before returning, so an adapter that reads the preference right afterwards
        // sees the new answer.
        activity.getSharedPreferences("consent", Context.MODE_PRIVATE).edit()
                .putBoolean("personalized", personalized).commit();
    }

    protected static void idle() {
        // Runs the work queued on the main looper, which is where the tests expect load callbacks
        // to arrive.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Reads a field, private or inherited, or a static field when target is a Class. */
    @SuppressWarnings("unchecked")
    protected static <T> T field(Object target, String name) {
        try {
            Field f = findField(target, name);
            // A Class target reads a static field with a null receiver; for example field(adapter,
            // "isTimeOut") finds the field declared in the adapter's base class.
            return (T) f.get(target instanceof Class ? null : target);
        } catch (ReflectiveOperationException e) {
            // Reflection failures become an AssertionError, so the test fails without having to
            // declare checked exceptions.
            throw new AssertionError(e);
        }
    }

    protected static void setField(Object target, String name, Object value) {
        try {
            findField(target, name).set(target instanceof Class ? null : target, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static Field findField(Object target, String name) throws NoSuchFieldException {
        // With a Class target the search starts at that class and not at java.lang.Class itself.
        Class<?> type = target instanceof Class ? (Class<?>) target : target.getClass();
        // Walks from the class up to Object; the first declaration found wins, so a subclass field
        // hides one of the same name above it.
        for (; type != null; type = type.getSuperclass()) {
            try {
                Field f = type.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** The caller's listener of every ad kind, recording each callback in order. */
    protected static class Recorder implements AdEventTracker, InterstitialAdListener,
            VideoAdListener, NativeAdListener, SplashAdListener {
        /**
         * Kept in call order so tests can assert the exact sequence.
         */
        final List<String> events = new ArrayList<>();
        /**
         * Holds the last list passed to the native success callback; it stays null until one
         * arrives.
         */
        List<NativeAdInfo> nativeAds;

        @Override public void onRequestAdSuccess() { events.add("success"); }
        @Override public void onRequestAdSuccess(List<NativeAdInfo> ads) { nativeAds = ads; events.add("success"); }
        @Override public void onRequestAdFail(String msg) { events.add("fail:" + msg); }
        @Override public void onShowAd() { events.add("show"); }
        @Override public void onClickAd() { events.add("click"); }
        @Override public void onCloseAd() { events.add("close"); }
        @Override public void onVideoStarted() { events.add("started"); }
        @Override public void onVideoCompleted() { events.add("completed"); }
        @Override public void onVideoRewarded(String reward) { events.add("rewarded"); }
        /**
         * Records the same "close" as onCloseAd, so tests of every ad kind share one expected
         * name.
         */
        @Override public void onCloseVideoAd() { events.add("close"); }
    }
}
