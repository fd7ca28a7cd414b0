/*
 * Toothpick factory that builds a TrashRepositoryImpl around the TrashApi bound in the requesting
 * scope.
 */
package net.landevan.libpersonal.trash

import toothpick.Factory
import toothpick.Scope

import net.landevan.libapi.api.TrashApi

class `TrashRepositoryImpl$$Factory` : Factory<TrashRepositoryImpl> {
    override fun createInstance(scope: Scope): TrashRepositoryImpl {
        val container = getTargetScope(scope)
        return TrashRepositoryImpl(
                container.getInstance(TrashApi::class.java)
        )
    }

    override fun getTargetScope(scope: Scope): Scope = scope

    /**
     * Unscoped: every request builds a new repository.
     */
    override fun hasScopeAnnotation(): Boolean = false

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false
}
