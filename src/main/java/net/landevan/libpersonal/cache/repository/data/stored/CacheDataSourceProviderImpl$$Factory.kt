/*
 * Lets Toothpick build CacheDataSourceProviderImpl around the Application bound in the requesting
 * scope.
 */
package net.landevan.libpersonal.cache.repository.data.stored

import toothpick.Factory
import toothpick.Scope
import android.app.Application

/** Unscoped factory: a new CacheDataSourceProviderImpl on each request, its constructor arguments from the requesting scope. */
class `CacheDataSourceProviderImpl$$Factory` : Factory<CacheDataSourceProviderImpl> {
    /**
     * The lookup uses the exact Application class, so the scope must bind Application itself; a
     * binding only for a subclass would not match.
     */
    override fun createInstance(scope: Scope) = CacheDataSourceProviderImpl(
            scope.getInstance(Application::class.java))
    override fun getTargetScope(scope: Scope): Scope = scope
    override fun hasScopeAnnotation(): Boolean = false
    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false
}
