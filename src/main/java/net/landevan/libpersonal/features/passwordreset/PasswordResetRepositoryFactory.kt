/*
 * Supplies PasswordResetRepository to Toothpick by resolving PasswordResetApi from the requesting
 * scope, which getTargetScope returns unchanged. It reports no scope or singleton annotation, so
 * the factory ties the repository to no particular scope.
 */
package net.landevan.libpersonal.features.passwordreset

import toothpick.Scope
import toothpick.Factory

import net.landevan.libapi.api.PasswordResetApi

class `PasswordResetRepository$$Factory`: Factory<PasswordResetRepository> {

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun getTargetScope(container: Scope): Scope {
        return container
    }

    override fun createInstance(container: Scope): PasswordResetRepository {
       return PasswordResetRepository(
           getTargetScope(container).getInstance(PasswordResetApi::class.java)
       )
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

}
