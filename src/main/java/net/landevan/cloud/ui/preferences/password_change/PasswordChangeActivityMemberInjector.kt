/*
 * Fills the activity's single injected field, presenter, by fetching a PasswordChangePresenter
 * instance from the given scope.
 */
package net.landevan.cloud.ui.preferences.password_change

import toothpick.MemberInjector
import toothpick.Scope

class `PasswordChangeActivity$$MemberInjector` : MemberInjector<PasswordChangeActivity> {

    override fun inject(target: PasswordChangeActivity, scope: Scope) {
        target.presenter = scope.getInstance(PasswordChangePresenter::class.java)
    }
}
