/*
 * Toothpick factory that builds SelectionDataSourceImpl from AppRxSchedulers fetched out of the
 * scope it is given. It declares no scope or singleton annotation, and each createInstance call
 * constructs a new object.
 */
package net.landevan.libpersonal.cache.repository.data

import toothpick.Factory
import toothpick.Scope
import net.landevan.libcommon.reactive.AppRxSchedulers

class `SelectionDataSourceImpl$$Factory` : Factory<SelectionDataSourceImpl> {
    override fun createInstance(container: Scope): SelectionDataSourceImpl {
        // The target scope is the passed container itself, so AppRxSchedulers must be obtainable
        // through that scope.
        val targetScope = getTargetScope(container)
        return SelectionDataSourceImpl(targetScope.getInstance(AppRxSchedulers::class.java))
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false

    override fun getTargetScope(container: Scope): Scope = container

    override fun hasScopeAnnotation(): Boolean = false
}
