/*
 * Builds NetworkInterceptor for the Toothpick injector. It declares no scope or singleton
 * annotation, so the target scope is whichever scope asked, and createInstance pulls all seven
 * constructor dependencies from that scope.
 */
package net.landevan.libapi.interceptors

import toothpick.Factory
import toothpick.Scope

import net.landevan.libapi.json.DeserializationAdapter
import net.landevan.libapi.session.ISessionModel
import net.landevan.libapi.session.LoginUseCaseProvider
import net.landevan.libcommon.NetworkInfoProvider
import net.landevan.libcommon.SupportedLogin
import net.landevan.libcommon.analytics.AutoLoginAnalytics
import net.landevan.libcommon.session.SessionManager

class `NetworkInterceptor$$Factory` : Factory<NetworkInterceptor> {
    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    /**
     * Returns the caller's scope unchanged, since the class declares no scope annotation.
     */
    override fun getTargetScope(container: Scope): Scope {
        return container
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    /**
     * Each argument is looked up by its class alone, in the constructor's parameter order.
     */
    override fun createInstance(container: Scope): NetworkInterceptor {
        val container2 = getTargetScope(container)
        return NetworkInterceptor(
                container2.getInstance(LoginUseCaseProvider::class.java),
                container2.getInstance(ISessionModel::class.java),
                container2.getInstance(SessionManager::class.java),
                container2.getInstance(SupportedLogin::class.java),
                container2.getInstance(NetworkInfoProvider::class.java),
                container2.getInstance(DeserializationAdapter::class.java),
                container2.getInstance(AutoLoginAnalytics::class.java))
    }
}
