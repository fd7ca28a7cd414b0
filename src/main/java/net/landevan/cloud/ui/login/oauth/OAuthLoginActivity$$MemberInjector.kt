package net.landevan.cloud.ui.login.oauth

import m.f_2
import m.g_2

import net.landevan.libcommon.CookieRemovalUseCase

class `OAuthLoginActivity$$MemberInjector` : f_2<OAuthLoginActivity> {
    /**
     * Both fields are lateinit, so reading them before this runs throws.
     */
    override fun a(activity: OAuthLoginActivity, scope: g_2) {
        activity.presenter = scope.a(OAuthLoginPresenter::class.java)
        activity.cookieRemovalUseCase = scope.a(CookieRemovalUseCase::class.java)
    }
}
