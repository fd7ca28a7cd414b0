/*
 * Toothpick factory that builds a ContactPreferenceManagerImpl from shared preferences, a
 * preference key provider, the BackupPreferenceModel and coroutine dispatchers.
 */
package net.landevan.libpersonal.preferences

import android.content.SharedPreferences
import net.landevan.libcommon.reactive.AppCoroutineDispatchers
import toothpick.Factory
import toothpick.Scope

/** Unscoped factory: a new ContactPreferenceManagerImpl on each request, its constructor arguments from the requesting scope. */
class `ContactPreferenceManagerImpl$$Factory` : Factory<ContactPreferenceManagerImpl> {
    /**
     * BackupPreferenceModel is scoped to the root by its own factory, so every manager built here
     * shares one model even though each manager is new.
     */
    override fun createInstance(scope: Scope) = getTargetScope(scope).let { s -> ContactPreferenceManagerImpl(
            s.getInstance(SharedPreferences::class.java),
            s.getInstance(IPreferenceKeyProvider::class.java),
            s.getInstance(BackupPreferenceModel::class.java),
            s.getInstance(AppCoroutineDispatchers::class.java)) }
    override fun getTargetScope(scope: Scope): Scope = scope
    override fun hasScopeAnnotation(): Boolean = false
    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false
}
