/*
 * Toothpick factory that builds PrefixUtilsImpl by resolving a PrefixProvider from the scope
 * passed in. It declares no scope or singleton annotation.
 */
package net.landevan.libpersonal.features.account

import toothpick.Factory
import toothpick.Scope

class `PrefixUtilsImpl$$Factory` : Factory<PrefixUtilsImpl> {
    override fun getTargetScope(scope: Scope): Scope = scope

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false

    override fun hasScopeAnnotation(): Boolean = false

    override fun createInstance(scope: Scope): PrefixUtilsImpl = getTargetScope(scope).run {
        PrefixUtilsImpl(getInstance(PrefixProvider::class.java))
    }
}
