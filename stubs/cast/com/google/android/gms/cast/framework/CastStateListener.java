// Stand-in for the Cast framework's state listener (Google's Cast service is a device service, not
// rebuilt): no cast device comes or goes, so it is never called.
package com.google.android.gms.cast.framework;

public interface CastStateListener {
    void onCastStateChanged(int state);
}
