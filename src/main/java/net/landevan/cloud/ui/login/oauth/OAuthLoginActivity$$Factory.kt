package net.landevan.cloud.ui.login.oauth

import m.a_2
import m.f_2
import m.g_2

class `OAuthLoginActivity$$Factory` : a_2<OAuthLoginActivity> {

    private val memberInjector: f_2<OAuthLoginActivity> = `OAuthLoginActivity$$MemberInjector`()

    override fun a(): Boolean {
        return false
    }

    override fun b(): Boolean {
        return false
    }

    override fun b(scope: g_2): g_2 {
        return scope
    }

    /**
     * Fields are injected here only when the factory builds the activity; a system-created
     * activity is injected in onCreate instead.
     */
    override fun a(scope: g_2): OAuthLoginActivity {
        val targetScope: g_2 = b(scope)
        val activity = OAuthLoginActivity()
        memberInjector.a(activity, targetScope)
        return activity
    }
}
