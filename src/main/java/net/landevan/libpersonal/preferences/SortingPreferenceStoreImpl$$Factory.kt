/*
 * Toothpick factory that builds a SortingPreferenceStoreImpl around a SharedPreferences instance
 * from the requesting scope.
 */
package net.landevan.libpersonal.preferences

import android.content.SharedPreferences
import toothpick.Factory
import toothpick.Scope

/** Unscoped factory: a new SortingPreferenceStoreImpl on each request, its constructor arguments from the requesting scope. */
class `SortingPreferenceStoreImpl$$Factory` : Factory<SortingPreferenceStoreImpl> {
    /**
     * Unnamed lookup, so this store gets the same SharedPreferences binding as the dialog helper.
     */
    override fun createInstance(scope: Scope) = getTargetScope(scope).let { s -> SortingPreferenceStoreImpl(
            s.getInstance(SharedPreferences::class.java)) }
    override fun getTargetScope(scope: Scope): Scope = scope
    override fun hasScopeAnnotation(): Boolean = false
    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false
}
