// Stand-in for ExoPlayer (com.google.android.exoplayer2; the version this app was written for, with
// ExoPlayerFactory, and its ui module are not served): a player is a device and is not rebuilt here.
// The error a player reports to its listeners.
package com.google.android.exoplayer2;

public final class ExoPlaybackException extends Exception {
    public ExoPlaybackException(String message, Throwable cause) {
        super(message, cause);
    }
}
