package net.landevan.cloud.ui.preferences.password_change

import m.f_2
import m.g_2

/**
 * Sets the injected presenter field on an existing activity.
 */
class `PasswordChangeActivity$$MemberInjector` : f_2<PasswordChangeActivity> {

    override fun a(target: PasswordChangeActivity, scope: g_2) {
        // Resolves whichever PasswordChangePresenter binding the scope holds.
        target.presenter = scope.a(PasswordChangePresenter::class.java)
    }
}
