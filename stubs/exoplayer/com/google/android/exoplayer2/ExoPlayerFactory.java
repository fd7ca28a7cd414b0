// Stand-in for ExoPlayer (com.google.android.exoplayer2; the version this app was written for, with
// ExoPlayerFactory, and its ui module are not served): a player is a device and is not rebuilt here.
package com.google.android.exoplayer2;

import android.content.Context;

public final class ExoPlayerFactory {
    private ExoPlayerFactory() {
    }

    public static SimpleExoPlayer newSimpleInstance(Context context) {
        return new SimpleExoPlayer();
    }
}
