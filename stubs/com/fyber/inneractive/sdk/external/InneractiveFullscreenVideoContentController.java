/*
 * Stand-in for the Fyber Marketplace SDK: the video content of a fullscreen ad.
 */
package com.fyber.inneractive.sdk.external;

public class InneractiveFullscreenVideoContentController {
    VideoContentListener eventsListener;

    public void setEventsListener(VideoContentListener listener) {
        eventsListener = listener;
    }
}
