// Stand-in for ExoPlayer's cast extension (not served): there is no cast device, so the player
// reports no cast session and has nothing to load or seek.
package com.google.android.exoplayer2.ext.cast;

import androidx.annotation.Nullable;

import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.framework.CastContext;

public final class CastPlayer {
    /**
     * The CastContext is ignored here; ExoPlayer's CastPlayer takes its session manager from it.
     */
    public CastPlayer(CastContext castContext) {
    }

    /** No session becomes available or goes away, so the listener is never called. */
    public void setSessionAvailabilityListener(@Nullable SessionAvailabilityListener listener) {
    }

    public boolean isCastSessionAvailable() {
        return false;
    }

    /** Without a session there is no receiver to load the item on. */
    public void loadItem(MediaQueueItem item, long positionMs) {
    }

    /** Without a session there is no remote playback to move. */
    public void seekTo(long positionMs) {
    }
}
