// Stand-in for Play services GCM (not served; a push host is not rebuilt): the scope name the app
// asks a token for.
package com.google.android.gms.gcm;

public final class GoogleCloudMessaging {
    public static final String INSTANCE_ID_SCOPE = "GCM";

    private GoogleCloudMessaging() {
    }
}
