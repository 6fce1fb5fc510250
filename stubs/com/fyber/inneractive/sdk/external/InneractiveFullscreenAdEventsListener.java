/*
 * Stand-in for the Fyber Marketplace SDK: the events of a fullscreen ad.
 */
package com.fyber.inneractive.sdk.external;

public interface InneractiveFullscreenAdEventsListener {
    void onAdDismissed(InneractiveAdSpot adSpot);

    void onAdImpression(InneractiveAdSpot adSpot);

    void onAdClicked(InneractiveAdSpot adSpot);

    void onAdWillOpenExternalApp(InneractiveAdSpot adSpot);

    void onAdEnteredErrorState(InneractiveAdSpot adSpot, InneractiveUnitController.AdDisplayError adDisplayError);

    void onAdWillCloseInternalBrowser(InneractiveAdSpot adSpot);
}
