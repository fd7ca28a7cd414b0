// Stand-in for the Cast framework's session provider type (Google's Cast service is a device
// service, not rebuilt): the app adds none, so it only names the type.
package com.google.android.gms.cast.framework;

public abstract class SessionProvider {
}
