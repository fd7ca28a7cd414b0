/*
 * Creates PasswordResetInitialActivity for Toothpick. It calls the no-argument constructor, then
 * passes the instance to a member injector that fills its @Inject fields; the factory builds that
 * injector once. The target scope is the given scope itself, and neither annotation flag is set.
 */
package net.landevan.cloud.ui.login.password_reset

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `PasswordResetInitialActivity$$Factory` : Factory<PasswordResetInitialActivity> {
    private val memberInjector:MemberInjector<PasswordResetInitialActivity> = `PasswordResetInitialActivity$$MemberInjector`()
    override fun createInstance(container: Scope): PasswordResetInitialActivity {
        var resolvedContainer = container
        resolvedContainer = getTargetScope(resolvedContainer)
        val passwordResetInitialActivity = PasswordResetInitialActivity()
        memberInjector.inject(passwordResetInitialActivity, resolvedContainer)
        return passwordResetInitialActivity
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun getTargetScope(container: Scope): Scope {
        return container
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }
}
