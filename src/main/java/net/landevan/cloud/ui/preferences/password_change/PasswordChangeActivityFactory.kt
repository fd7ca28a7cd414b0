/*
 * Builds PasswordChangeActivity instances for Toothpick. createInstance constructs the activity,
 * then fills its presenter through the member injector, using the given scope unchanged as the
 * target. Both annotation queries return false.
 */
package net.landevan.cloud.ui.preferences.password_change

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `PasswordChangeActivity$$Factory` : Factory<PasswordChangeActivity> {
    @JvmField
    var memberInjector: MemberInjector<PasswordChangeActivity> = `PasswordChangeActivity$$MemberInjector`()

    override fun createInstance(scope: Scope): PasswordChangeActivity {
        val targetScope = getTargetScope(scope)
        val target = PasswordChangeActivity()
        memberInjector.inject(target, targetScope)
        return target
    }

    override fun getTargetScope(scope: Scope): Scope = scope

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false

    override fun hasScopeAnnotation(): Boolean = false
}
