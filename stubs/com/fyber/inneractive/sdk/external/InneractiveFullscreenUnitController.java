/*
 * Stand-in for the Fyber Marketplace SDK: a fullscreen unit. A show of a ready spot records the impression,
 * plays the video through and dismisses the ad, on the main looper.
 */
package com.fyber.inneractive.sdk.external;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class InneractiveFullscreenUnitController extends InneractiveUnitController {
    private InneractiveFullscreenAdEventsListener eventsListener;
    private final List<InneractiveFullscreenVideoContentController> contentControllers = new ArrayList<>();

    public void setEventsListener(InneractiveFullscreenAdEventsListener listener) {
        eventsListener = listener;
    }

    public void addContentController(InneractiveFullscreenVideoContentController controller) {
        contentControllers.add(controller);
    }

    public void show(Context context) {
        if (adSpot == null || !adSpot.isReady()) {
            return;
        }
        adSpot.consume();
        // The stub ignores the context and reports a finished video at once, while the real SDK
        // opens a fullscreen ad and reports progress during playback.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (eventsListener != null) {
                    eventsListener.onAdImpression(adSpot);
                }
                for (InneractiveFullscreenVideoContentController controller : contentControllers) {
                    if (controller.eventsListener != null) {
                        controller.eventsListener.onProgress(30, 30);
                        controller.eventsListener.onCompleted();
                    }
                }
                if (eventsListener != null) {
                    eventsListener.onAdDismissed(adSpot);
                }
            }
        });
    }
}
