/*
 * Toothpick factory that builds LastContentMatchDateStoreImpl in the requesting scope, without a
 * scope annotation. It takes the single dependency, a LastMatchDateStore, from that same scope.
 */
package net.landevan.libpersonal.cache

import toothpick.Factory
import toothpick.Scope

class `LastContentMatchDateStoreImpl$$Factory` : Factory<LastContentMatchDateStoreImpl> {

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun getTargetScope(container: Scope): Scope {
        return container
    }

    override fun createInstance(container: Scope): LastContentMatchDateStoreImpl {
        val scopeContainer = getTargetScope(container)

        return LastContentMatchDateStoreImpl(scopeContainer.getInstance(LastMatchDateStore::class.java))
    }
}
