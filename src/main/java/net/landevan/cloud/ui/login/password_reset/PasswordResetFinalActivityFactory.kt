package net.landevan.cloud.ui.login.password_reset

import m.a_2
import m.f_2
import m.g_2

class `PasswordResetFinalActivity$$Factory`() : a_2<PasswordResetFinalActivity> {
    @JvmField
    var memberInjector: f_2<PasswordResetFinalActivity> = `PasswordResetFinalActivity$$MemberInjector`()
    /**
     * Reports false, so instances are not treated as scoped or singletons.
     */
    override fun a(): Boolean = java.lang.Boolean.valueOf(false)!!

    /**
     * No child scope is made; the given container is used as is.
     */
    override fun b(container: g_2): g_2 {
        return container
    }

    override fun a(container: g_2): PasswordResetFinalActivity {
        val scopedContainer = b(container)
        val instance = PasswordResetFinalActivity()
        memberInjector.a(instance, scopedContainer)
        return instance
    }

    override fun b(): Boolean {
        return java.lang.Boolean.valueOf(false)!!
    }
}
