package net.landevan.cloud.ui.preferences.password_change

import m.a_2
import m.f_2
import m.g_2

/**
 * Creates a PasswordChangeActivity and fills its injected members from the given scope.
 */
class `PasswordChangeActivity$$Factory` : a_2<PasswordChangeActivity> {
    @JvmField
    var memberInjector: f_2<PasswordChangeActivity> = `PasswordChangeActivity$$MemberInjector`()

    override fun a(scope: g_2): PasswordChangeActivity {
        val targetScope = b(scope)
        val target = PasswordChangeActivity()
        memberInjector.a(target, targetScope)
        return target
    }

    /**
     * The scope is used unchanged. No narrower scope is looked up.
     */
    override fun b(scope: g_2): g_2 = scope

    override fun a(): Boolean = false

    override fun b(): Boolean = false
}
