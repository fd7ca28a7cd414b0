// Stand-in for ExoPlayer's cast extension (not served): there is no cast device, so no session
// ever becomes available and these are never called.
package com.google.android.exoplayer2.ext.cast;

public interface SessionAvailabilityListener {
    void onCastSessionAvailable();

    void onCastSessionUnavailable();
}
