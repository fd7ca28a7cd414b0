/*
 * Builds DeleteRepositoryImpl with its no-argument constructor. The scope is never read, so
 * creating it needs no bindings.
 */
package net.landevan.libpersonal.features.content.delete

import toothpick.Factory
import toothpick.Scope

class `DeleteRepositoryImpl$$Factory` : Factory<DeleteRepositoryImpl> {
    override fun createInstance(container: Scope?): DeleteRepositoryImpl {
        return DeleteRepositoryImpl()
    }

    /**
     * Returns the caller's scope without checking it for null.
     */
    override fun getTargetScope(container: Scope?): Scope? = container

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false

    override fun hasScopeAnnotation(): Boolean = false
}
