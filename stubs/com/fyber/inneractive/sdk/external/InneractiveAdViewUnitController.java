/*
 * Stand-in for the Fyber Marketplace SDK: a banner unit. Binding puts a solid blue placeholder ad into the
 * given view and records its impression on the main looper.
 */
package com.fyber.inneractive.sdk.external;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

public class InneractiveAdViewUnitController extends InneractiveUnitController {
    private InneractiveAdViewEventsListener eventsListener;

    public void setEventsListener(InneractiveAdViewEventsListener listener) {
        eventsListener = listener;
    }

    public void bindView(ViewGroup parent) {
        // Adds a 320x50 dp placeholder, not a fetched ad.
        View ad = new View(parent.getContext());
        ad.setBackgroundColor(Color.rgb(0x0d, 0x47, 0xa1));
        float density = parent.getResources().getDisplayMetrics().density;
        parent.addView(ad, new ViewGroup.LayoutParams((int) (320 * density), (int) (50 * density)));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (eventsListener != null) {
                    eventsListener.onAdImpression(adSpot);
                }
            }
        });
    }
}
