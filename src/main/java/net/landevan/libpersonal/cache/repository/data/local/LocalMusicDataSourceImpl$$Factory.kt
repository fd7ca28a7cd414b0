/*
 * Builds a new LocalMusicDataSourceImpl on each request with no injected dependencies; it declares
 * no scope annotation, so instances are neither scoped nor singletons.
 */
package net.landevan.libpersonal.cache.repository.data.local

import toothpick.Factory
import toothpick.Scope

class `LocalMusicDataSourceImpl$$Factory` : Factory<LocalMusicDataSourceImpl> {
    override fun createInstance(scope: Scope): LocalMusicDataSourceImpl {
        return LocalMusicDataSourceImpl()
    }

    override fun hasScopeAnnotation(): Boolean = false

    override fun getTargetScope(scope: Scope): Scope = scope


    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false
}
