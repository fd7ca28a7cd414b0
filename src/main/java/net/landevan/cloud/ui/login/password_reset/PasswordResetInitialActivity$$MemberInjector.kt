package net.landevan.cloud.ui.login.password_reset

import m.f_2
import m.g_2
import net.landevan.libpersonal.features.account.PrefixUtils

class `PasswordResetInitialActivity$$MemberInjector` : f_2<PasswordResetInitialActivity> {
    override fun a(instance: PasswordResetInitialActivity, container: g_2) {
        val passwordResetInitialActivity = instance
        // These assignments fill the lateinit fields that onCreate relies on.
        passwordResetInitialActivity.presenter = container.a(PasswordResetInitialPresenter::class.java)
        passwordResetInitialActivity.prefixUtils = container.a(PrefixUtils::class.java)
    }
}
