/*
 * Toothpick factory that builds LocalVideoDataSourceImpl with its no-argument constructor in the
 * requesting scope. It declares no scope or singleton annotation, and each createInstance call
 * returns a new object.
 */
package net.landevan.libpersonal.cache.repository.data.local

import toothpick.Factory
import toothpick.Scope

class `LocalVideoDataSourceImpl$$Factory` :
        Factory<LocalVideoDataSourceImpl> {
    override fun getTargetScope(scope: Scope): Scope = scope

    override fun hasScopeAnnotation(): Boolean = false

    override fun createInstance(scope: Scope): LocalVideoDataSourceImpl {
        return LocalVideoDataSourceImpl()
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false
}
