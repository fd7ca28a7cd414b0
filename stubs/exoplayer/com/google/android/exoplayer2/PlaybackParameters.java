// Stand-in for ExoPlayer (com.google.android.exoplayer2; the version this app was written for, with
// ExoPlayerFactory, and its ui module are not served): a player is a device and is not rebuilt here.
// The playback speed.
package com.google.android.exoplayer2;

public final class PlaybackParameters {
    public final float speed;

    public PlaybackParameters(float speed) {
        this.speed = speed;
    }
}
