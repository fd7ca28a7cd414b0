/*
 * Toothpick factory that builds a DeviceUuidDataStoreImpl from the Secure-qualified
 * SharedPreferences and the application.
 */
package net.landevan.libpersonal.preferences

import android.app.Application
import android.content.SharedPreferences
import net.landevan.libcommon.annotations.qualifiers.Secure
import toothpick.Factory
import toothpick.Scope

/** Unscoped factory: a new DeviceUuidDataStoreImpl on each request, its constructor arguments from the requesting scope. */
class `DeviceUuidDataStoreImpl$$Factory` : Factory<DeviceUuidDataStoreImpl> {
    override fun createInstance(scope: Scope) = getTargetScope(scope).let { s -> DeviceUuidDataStoreImpl(
            s.getInstance(SharedPreferences::class.java, Secure::class.java.canonicalName),
            s.getInstance(Application::class.java)) }
    override fun getTargetScope(scope: Scope): Scope = scope
    override fun hasScopeAnnotation(): Boolean = false
    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false
}
