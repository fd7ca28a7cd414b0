/*
 * Fills the activity's lateinit presenter and cookie-removal fields from the given scope, so it
 * must run before either field is read.
 */
package net.landevan.cloud.ui.login.oauth

import toothpick.MemberInjector
import toothpick.Scope

import net.landevan.libcommon.CookieRemovalUseCase

class `OAuthLoginActivity$$MemberInjector` : MemberInjector<OAuthLoginActivity> {
    override fun inject(activity: OAuthLoginActivity, scope: Scope) {
        activity.presenter = scope.getInstance(OAuthLoginPresenter::class.java)
        activity.cookieRemovalUseCase = scope.getInstance(CookieRemovalUseCase::class.java)
    }
}
