// Stand-in for the Cast framework's load options (Google's Cast service is a device service, not
// rebuilt): the app sets none, so there is nothing to hold.
package com.google.android.gms.cast;

public final class MediaLoadOptions {
    private MediaLoadOptions() {
    }

    public static final class Builder {
        public MediaLoadOptions build() {
            return new MediaLoadOptions();
        }
    }
}
