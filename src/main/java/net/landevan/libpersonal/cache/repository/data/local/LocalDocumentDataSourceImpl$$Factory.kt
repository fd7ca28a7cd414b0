/*
 * Toothpick factory for LocalDocumentDataSourceImpl that declares no scope annotations, resolves
 * in whatever scope it is given, and builds a new instance on every createInstance call.
 */
package net.landevan.libpersonal.cache.repository.data.local

import toothpick.Factory
import toothpick.Scope

class `LocalDocumentDataSourceImpl$$Factory` : Factory<LocalDocumentDataSourceImpl> {

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    override fun createInstance(scope: Scope): LocalDocumentDataSourceImpl {
        return LocalDocumentDataSourceImpl()
    }
}
