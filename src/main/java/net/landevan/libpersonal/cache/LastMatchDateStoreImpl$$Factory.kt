/*
 * Toothpick factory that builds LastMatchDateStoreImpl in the requesting scope, without a scope
 * annotation. It takes the SharedPreferences instance bound in that same scope.
 */
package net.landevan.libpersonal.cache

import android.content.SharedPreferences
import toothpick.Factory
import toothpick.Scope

class `LastMatchDateStoreImpl$$Factory` : Factory<LastMatchDateStoreImpl> {

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun getTargetScope(container: Scope): Scope {
        return container
    }

    override fun createInstance(container: Scope): LastMatchDateStoreImpl {
        val scopeContainer = getTargetScope(container)

        return LastMatchDateStoreImpl(scopeContainer.getInstance(SharedPreferences::class.java))
    }
}
