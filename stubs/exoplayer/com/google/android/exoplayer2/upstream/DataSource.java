// Stand-in for ExoPlayer (com.google.android.exoplayer2; the version this app was written for, with
// ExoPlayerFactory, and its ui module are not served): a player is a device and is not rebuilt here.
// Where a media source reads its bytes from; this player reads none.
package com.google.android.exoplayer2.upstream;

public interface DataSource {
    interface Factory {
    }
}
