/*
 * Fills the activity's lateinit presenter and prefixUtils fields by looking each type up in the
 * given scope, so reading either field before inject runs throws.
 */
package net.landevan.cloud.ui.login.password_reset

import toothpick.MemberInjector
import toothpick.Scope

import net.landevan.libpersonal.features.account.PrefixUtils

class `PasswordResetFinalActivity$$MemberInjector`() : MemberInjector<PasswordResetFinalActivity> {
    override fun inject(instance: PasswordResetFinalActivity, container: Scope) {
        instance.presenter = container.getInstance(PasswordResetFinalPresenter::class.java)
        instance.prefixUtils = container.getInstance(PrefixUtils::class.java)
    }
}
