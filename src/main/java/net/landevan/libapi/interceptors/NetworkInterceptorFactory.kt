package net.landevan.libapi.interceptors

import m.a_2
import m.g_2

import net.landevan.libapi.json.DeserializationAdapter
import net.landevan.libapi.session.ISessionModel
import net.landevan.libapi.session.LoginUseCaseProvider
import net.landevan.libcommon.NetworkInfoProvider
import net.landevan.libcommon.SupportedLogin
import net.landevan.libcommon.analytics.AutoLoginAnalytics
import net.landevan.libcommon.session.SessionManager

/**
 * Builds NetworkInterceptor from the container, taking each constructor argument by its class.
 */
class `NetworkInterceptor$$Factory` : a_2<NetworkInterceptor> {
    override fun b(): Boolean {
        return false
    }

    override fun b(container: g_2): g_2 {
        return container
    }

    override fun a(): Boolean {
        return false
    }

    override fun a(container: g_2): NetworkInterceptor {
        // b returns the container unchanged, so every dependency comes from the container passed
        // in.
        val container2 = b(container)
        return NetworkInterceptor(
                container2.a(LoginUseCaseProvider::class.java),
                container2.a(ISessionModel::class.java),
                container2.a(SessionManager::class.java),
                container2.a(SupportedLogin::class.java),
                container2.a(NetworkInfoProvider::class.java),
                container2.a(DeserializationAdapter::class.java),
                container2.a(AutoLoginAnalytics::class.java))
    }
}
