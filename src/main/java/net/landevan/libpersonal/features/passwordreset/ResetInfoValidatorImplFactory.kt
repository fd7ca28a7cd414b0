/*
 * Lets Toothpick create ResetInfoValidatorImpl, which has no dependencies, so createInstance
 * ignores the scope and constructs it directly; no scope or singleton annotation is reported.
 */
package net.landevan.libpersonal.features.passwordreset

import toothpick.Scope
import toothpick.Factory

internal class `ResetInfoValidatorImpl$$Factory`: Factory<ResetInfoValidatorImpl> {

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun getTargetScope(container: Scope): Scope {
       return container
    }

    override fun createInstance(container: Scope): ResetInfoValidatorImpl {
       return ResetInfoValidatorImpl()
    }

    override fun hasScopeAnnotation(): Boolean {
       return false
    }

}
