package net.landevan.cloud.ui.login.password_reset

import m.f_2
import m.g_2

import net.landevan.libpersonal.features.account.PrefixUtils

class `PasswordResetFinalActivity$$MemberInjector`() : f_2<PasswordResetFinalActivity> {
    /**
     * Both fields are lateinit; a container without either binding leaves the activity unusable.
     */
    override fun a(instance: PasswordResetFinalActivity, container: g_2) {
        instance.presenter = container.a(PasswordResetFinalPresenter::class.java)
        instance.prefixUtils = container.a(PrefixUtils::class.java)
    }
}
