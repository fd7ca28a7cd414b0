// Stand-in for the Cast framework's cast states (Google's Cast service is a device service, not
// rebuilt): with no cast device, NO_DEVICES_AVAILABLE is the only state there is.
package com.google.android.gms.cast.framework;

public final class CastState {
    public static final int NO_DEVICES_AVAILABLE = 1;

    private CastState() {
    }
}
