/*
 * Supplies Toothpick with a factory that builds a new LocalMusicCacheDataSourceImpl on every
 * request, with no dependencies and no scope annotation, so the requesting scope is used.
 */
package net.landevan.libpersonal.cache.repository.data.stored

import toothpick.Factory
import toothpick.Scope

class `LocalMusicCacheDataSourceImpl$$Factory` : Factory<LocalMusicCacheDataSourceImpl> {
    override fun createInstance(scope: Scope) = LocalMusicCacheDataSourceImpl()
    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false
    override fun getTargetScope(scope: Scope): Scope = scope
    override fun hasScopeAnnotation(): Boolean = false
}
