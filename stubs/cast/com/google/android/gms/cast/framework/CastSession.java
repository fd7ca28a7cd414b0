// Stand-in for the Cast framework's cast session (Google's Cast service is a device service, not
// rebuilt): no cast device is ever found, so no session is made.
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public final class CastSession {
    private CastSession() {
    }

    public boolean isConnected() {
        return false;
    }

    public RemoteMediaClient getRemoteMediaClient() {
        return null;
    }
}
