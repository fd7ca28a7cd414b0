// Stand-in for the Cast framework's remote media client (Google's Cast service is a device service,
// not rebuilt): it belongs to a cast session, and with no cast device there is none, so no client is
// ever handed out.
package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadOptions;

public final class RemoteMediaClient {
    private RemoteMediaClient() {
    }

    public boolean isPlaying() {
        return false;
    }

    public void stop() {
    }

    /**
     * This does nothing; Cast's load returns a PendingResult.
     */
    public void load(MediaInfo mediaInfo, MediaLoadOptions options) {
    }
}
