/*
 * Lets Toothpick build SyncInfoRepositoryImpl around the SharedPreferences bound in the requesting
 * scope.
 */
package net.landevan.libpersonal.cache.model

import toothpick.Factory
import toothpick.Scope
import android.content.SharedPreferences

/** Unscoped factory: a new SyncInfoRepositoryImpl on each request, its constructor arguments from the requesting scope. */
class `SyncInfoRepositoryImpl$$Factory` : Factory<SyncInfoRepositoryImpl> {
    /**
     * The repository keeps no state besides this preferences object, so repositories built on the
     * same preferences see each other's writes.
     */
    override fun createInstance(scope: Scope) = SyncInfoRepositoryImpl(
            scope.getInstance(SharedPreferences::class.java))
    override fun getTargetScope(scope: Scope): Scope = scope
    override fun hasScopeAnnotation(): Boolean = false
    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false
}
