// Stand-in for ExoPlayer (com.google.android.exoplayer2; the version this app was written for, with
// ExoPlayerFactory, and its ui module are not served): a player is a device and is not rebuilt here.
// This player decodes nothing: it goes from idle through buffering to ready once a source is
// prepared, tells its listeners on the thread that created it, and keeps the playback position,
// which advances with the clock at the set speed while playing.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.source.MediaSource;

import java.util.concurrent.CopyOnWriteArraySet;

public class SimpleExoPlayer implements Player {
    private final Handler handler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
    private final CopyOnWriteArraySet<EventListener> listeners = new CopyOnWriteArraySet<>();
    private MediaSource mediaSource;
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private float speed = 1f;
    private long positionMs;
    private long playingSince = -1;
    private boolean released;

    @Override
    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    public void prepare(MediaSource mediaSource) {
        this.mediaSource = mediaSource;
        positionMs = currentPosition();
        setState(STATE_BUFFERING);
        handler.post(() -> {
            if (!released && this.mediaSource == mediaSource) setState(STATE_READY);
        });
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) return;
        positionMs = currentPosition();
        this.playWhenReady = playWhenReady;
        updateClock();
        notifyState();
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public void seekTo(long positionMs) {
        this.positionMs = Math.max(0, positionMs);
        updateClock();
    }

    @Override
    public long getCurrentPosition() {
        return currentPosition();
    }

    @Override
    public void setPlaybackParameters(PlaybackParameters parameters) {
        positionMs = currentPosition();
        speed = parameters == null ? 1f : parameters.speed;
        updateClock();
    }

    @Override
    public void release() {
        positionMs = currentPosition();
        released = true;
        mediaSource = null;
        state = STATE_IDLE;
        updateClock();
        handler.removeCallbacksAndMessages(null);
    }

    private long currentPosition() {
        if (playingSince < 0) return positionMs;
        return positionMs + (long) ((SystemClock.elapsedRealtime() - playingSince) * speed);
    }

    private void updateClock() {
        playingSince = playWhenReady && state == STATE_READY ? SystemClock.elapsedRealtime() : -1;
    }

    private void setState(int state) {
        this.state = state;
        updateClock();
        notifyState();
    }

    private void notifyState() {
        for (EventListener listener : listeners) listener.onPlayerStateChanged(playWhenReady, state);
    }
}
