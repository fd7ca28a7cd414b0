// Stand-in for the Cast framework's options provider (Google's Cast service is a device service, not
// rebuilt): the app's implementation is named in its manifest and read by CastContext.
package com.google.android.gms.cast.framework;

import android.content.Context;

import java.util.List;

public interface OptionsProvider {
    CastOptions getCastOptions(Context context);

    List<SessionProvider> getAdditionalSessionProviders(Context context);
}
