/*
 * Creates PasswordResetFinalActivity objects for Toothpick. createInstance builds the activity
 * with its no-argument constructor and then fills its fields through memberInjector. It uses the
 * given scope unchanged, because getTargetScope returns its argument, and both annotation checks
 * report false.
 */
package net.landevan.cloud.ui.login.password_reset

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `PasswordResetFinalActivity$$Factory`() : Factory<PasswordResetFinalActivity> {
    /**
     * Public and mutable, so a different injector can be put in place before createInstance runs.
     */
    @JvmField
    var memberInjector: MemberInjector<PasswordResetFinalActivity> = `PasswordResetFinalActivity$$MemberInjector`()
    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = java.lang.Boolean.valueOf(false)!!

    override fun getTargetScope(container: Scope): Scope {
        return container
    }

    override fun createInstance(container: Scope): PasswordResetFinalActivity {
        val scopedContainer = getTargetScope(container)
        val instance = PasswordResetFinalActivity()
        memberInjector.inject(instance, scopedContainer)
        return instance
    }

    override fun hasScopeAnnotation(): Boolean {
        return java.lang.Boolean.valueOf(false)!!
    }
}
