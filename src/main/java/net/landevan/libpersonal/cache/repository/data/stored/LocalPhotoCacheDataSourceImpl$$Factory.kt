/*
 * Lets Toothpick build LocalPhotoCacheDataSourceImpl, whose constructor takes no arguments, so
 * nothing is read from the scope passed to createInstance.
 */
package net.landevan.libpersonal.cache.repository.data.stored

import toothpick.Factory
import toothpick.Scope

/** Unscoped factory: a new LocalPhotoCacheDataSourceImpl on each request, its constructor arguments from the requesting scope. */
class `LocalPhotoCacheDataSourceImpl$$Factory` : Factory<LocalPhotoCacheDataSourceImpl> {
    override fun createInstance(scope: Scope) = LocalPhotoCacheDataSourceImpl()
    override fun getTargetScope(scope: Scope): Scope = scope
    override fun hasScopeAnnotation(): Boolean = false
    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false
}
