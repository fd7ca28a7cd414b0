/*
 * Toothpick factory that builds LocalVideoCacheDataSourceImpl through its no-argument constructor,
 * giving a new instance on each call, bound to whatever scope it is given, with no scope or
 * singleton annotation.
 */
package net.landevan.libpersonal.cache.repository.data.stored

import toothpick.Factory
import toothpick.Scope

class `LocalVideoCacheDataSourceImpl$$Factory` : Factory<LocalVideoCacheDataSourceImpl> {

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun createInstance(scope: Scope): LocalVideoCacheDataSourceImpl {
        return LocalVideoCacheDataSourceImpl()
    }

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    override fun hasProvidesSingletonInScopeAnnotation() = false
}
