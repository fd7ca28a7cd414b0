/*
 * Toothpick factory that builds LocalDocumentCacheDataSourceImpl with no dependencies. It creates
 * a new instance on every call, reports no singleton or scope annotation and targets the scope it
 * is given.
 */
package net.landevan.libpersonal.cache.repository.data.stored

import toothpick.Factory
import toothpick.Scope

class `LocalDocumentCacheDataSourceImpl$$Factory` : Factory<LocalDocumentCacheDataSourceImpl> {
    override fun createInstance(container: Scope): LocalDocumentCacheDataSourceImpl {
        return LocalDocumentCacheDataSourceImpl()
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun getTargetScope(container: Scope): Scope {
        return container
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }
}
