/*
 * Gives Toothpick a fresh RefreshHelper per request, wired with the AppRxSchedulers found in the
 * asking scope.
 */
package net.landevan.libpersonal.utils

import net.landevan.libcommon.reactive.AppRxSchedulers
import toothpick.Factory
import toothpick.Scope

/** Unscoped factory: a new RefreshHelper on each request, its constructor arguments from the requesting scope. */
class `RefreshHelper$$Factory` : Factory<RefreshHelper> {
    override fun createInstance(scope: Scope) = getTargetScope(scope).let { s -> RefreshHelper(
            s.getInstance(AppRxSchedulers::class.java)) }
    override fun getTargetScope(scope: Scope): Scope = scope
    override fun hasScopeAnnotation(): Boolean = false
    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false
}
