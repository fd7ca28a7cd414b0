/*
 * Builds PasswordChangeLoginManagerImpl for Toothpick by resolving an RxBus and a
 * CloudPreferenceManager from the requesting scope. It reports neither a scope nor a singleton
 * annotation, so the factory itself binds the instance to no particular scope.
 */
package net.landevan.libpersonal.features.passwordchange

import toothpick.Scope
import toothpick.Factory

import net.landevan.libcommon.bus.RxBus
import net.landevan.libpersonal.preferences.CloudPreferenceManager

class `PasswordChangeLoginManagerImpl$$Factory`: Factory<PasswordChangeLoginManagerImpl> {
    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun getTargetScope(container: Scope): Scope {
       return container
    }

    override fun createInstance(container: Scope): PasswordChangeLoginManagerImpl {
        // getTargetScope returns the container unchanged, so both dependencies come from the
        // caller's own scope.
        getTargetScope(container).let {
            return PasswordChangeLoginManagerImpl(
                it.getInstance(RxBus::class.java),
                it.getInstance(CloudPreferenceManager::class.java)
            )
        }
    }

    override fun hasScopeAnnotation(): Boolean {
       return false
    }

}
