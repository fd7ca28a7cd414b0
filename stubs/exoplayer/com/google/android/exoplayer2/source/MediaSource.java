// Stand-in for ExoPlayer (com.google.android.exoplayer2; the version this app was written for, with
// ExoPlayerFactory, and its ui module are not served): a player is a device and is not rebuilt here.
// What a player plays.
package com.google.android.exoplayer2.source;

public interface MediaSource {
}
