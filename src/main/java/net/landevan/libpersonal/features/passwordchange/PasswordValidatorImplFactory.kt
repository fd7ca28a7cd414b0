/*
 * Lets Toothpick create PasswordValidatorImpl, which has no dependencies, so createInstance
 * ignores the scope and constructs it directly; no scope or singleton annotation is reported.
 */
package net.landevan.libpersonal.features.passwordchange

import toothpick.Scope
import toothpick.Factory

class `PasswordValidatorImpl$$Factory`: Factory<PasswordValidatorImpl> {

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun getTargetScope(container: Scope): Scope {
       return container
    }

    override fun createInstance(container: Scope): PasswordValidatorImpl {
       return PasswordValidatorImpl()
    }

    override fun hasScopeAnnotation(): Boolean {
    return false
    }
}
