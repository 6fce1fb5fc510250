/*
 * Stand-in for the Fyber Marketplace SDK: an ad spot. A request fills on the main looper; the spot is ready
 * from the fill until its ad is shown or the spot destroyed.
 */
package com.fyber.inneractive.sdk.external;

import android.os.Handler;
import android.os.Looper;

public class InneractiveAdSpot {
    public interface RequestListener {
        void onInneractiveSuccessfulAdRequest(InneractiveAdSpot adSpot);

        void onInneractiveFailedAdRequest(InneractiveAdSpot adSpot, InneractiveErrorCode errorCode);
    }

    private InneractiveUnitController unitController;
    private RequestListener requestListener;
    private boolean ready = false;

    InneractiveAdSpot() {
    }

    public void setMediationName(InneractiveMediationName name) {
    }

    public void addUnitController(InneractiveUnitController controller) {
        unitController = controller;
        controller.adSpot = this;
    }

    public InneractiveUnitController getSelectedUnitController() {
        return unitController;
    }

    public void setRequestListener(RequestListener listener) {
        requestListener = listener;
    }

    /**
     * Ignores the request and always succeeds; the Fyber SDK can call onInneractiveFailedAdRequest
     * instead.
     */
    public void requestAd(InneractiveAdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (requestListener != null) {
                    ready = true;
                    requestListener.onInneractiveSuccessfulAdRequest(InneractiveAdSpot.this);
                }
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    void consume() {
        ready = false;
    }

    public void destroy() {
        requestListener = null;
        ready = false;
    }
}
