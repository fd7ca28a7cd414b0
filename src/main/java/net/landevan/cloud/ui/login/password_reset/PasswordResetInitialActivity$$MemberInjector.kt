/*
 * Fills the activity's injected fields from the given scope: the presenter bound for
 * PasswordResetInitialPresenter, and the PrefixUtils instance.
 */
package net.landevan.cloud.ui.login.password_reset

import toothpick.MemberInjector
import toothpick.Scope
import net.landevan.libpersonal.features.account.PrefixUtils

class `PasswordResetInitialActivity$$MemberInjector` : MemberInjector<PasswordResetInitialActivity> {
    override fun inject(instance: PasswordResetInitialActivity, container: Scope) {
        val passwordResetInitialActivity = instance
        passwordResetInitialActivity.presenter = container.getInstance(PasswordResetInitialPresenter::class.java)
        passwordResetInitialActivity.prefixUtils = container.getInstance(PrefixUtils::class.java)
    }
}
