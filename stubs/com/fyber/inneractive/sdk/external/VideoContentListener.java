/*
 * Stand-in for the Fyber Marketplace SDK: the progress events of a video.
 */
package com.fyber.inneractive.sdk.external;

public interface VideoContentListener {
    void onProgress(int totalVideoDuration, int currentPosition);

    void onCompleted();

    void onPlayerError();
}
