/*
 * Creates LocalPhotoDataSourceImpl for Toothpick through its no-argument constructor. It declares
 * no scope annotation, so getTargetScope returns the scope it was called with.
 */
package net.landevan.libpersonal.cache.repository.data.local

import toothpick.Factory
import toothpick.Scope

class `LocalPhotoDataSourceImpl$$Factory` : Factory<LocalPhotoDataSourceImpl> {
    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun getTargetScope(container: Scope): Scope {
        return container
    }

    override fun createInstance(container: Scope): LocalPhotoDataSourceImpl {
        return LocalPhotoDataSourceImpl()
    }
}
