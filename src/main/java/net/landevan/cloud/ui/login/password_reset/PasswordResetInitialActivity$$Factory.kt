package net.landevan.cloud.ui.login.password_reset

import m.a_2
import m.f_2
import m.g_2

class `PasswordResetInitialActivity$$Factory` : a_2<PasswordResetInitialActivity> {
    private val memberInjector:f_2<PasswordResetInitialActivity> = `PasswordResetInitialActivity$$MemberInjector`()
    /**
     * The instance is created empty, and its fields are filled by the member injector.
     */
    override fun a(container: g_2): PasswordResetInitialActivity {
        var resolvedContainer = container
        resolvedContainer = b(resolvedContainer)
        val passwordResetInitialActivity = PasswordResetInitialActivity()
        memberInjector.a(passwordResetInitialActivity, resolvedContainer)
        return passwordResetInitialActivity
    }

    override fun a(): Boolean {
        return false
    }

    override fun b(container: g_2): g_2 {
        return container
    }

    override fun b(): Boolean {
        return false
    }
}
