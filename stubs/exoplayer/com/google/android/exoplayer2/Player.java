// Stand-in for ExoPlayer (com.google.android.exoplayer2; the version this app was written for, with
// ExoPlayerFactory, and its ui module are not served): a player is a device and is not rebuilt here.
// The player interface that PlayerView shows and listeners observe.
package com.google.android.exoplayer2;

public interface Player {
    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;

    interface EventListener {
        default void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        }

        default void onPlayerError(ExoPlaybackException error) {
        }
    }

    void addListener(EventListener listener);

    void removeListener(EventListener listener);

    void setPlayWhenReady(boolean playWhenReady);

    boolean getPlayWhenReady();

    void seekTo(long positionMs);

    long getCurrentPosition();

    void setPlaybackParameters(PlaybackParameters parameters);

    void release();
}
