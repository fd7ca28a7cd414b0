/*
 * Gives Toothpick a way to build the empty settings provider, which needs no dependencies, in
 * whatever scope asks.
 */
package net.landevan.cloud.ui.preferences

import toothpick.Factory
import toothpick.Scope

/** Unscoped factory: a new CustomPreferenceScreenProviderImpl on each request. */
class `CustomPreferenceScreenProviderImpl$$Factory` : Factory<CustomPreferenceScreenProviderImpl> {
    override fun createInstance(scope: Scope) = CustomPreferenceScreenProviderImpl()

    /**
     * The scope passed in is used as is; nothing is looked up from it.
     */
    override fun getTargetScope(scope: Scope): Scope = scope

    override fun hasScopeAnnotation(): Boolean = false

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false
}
