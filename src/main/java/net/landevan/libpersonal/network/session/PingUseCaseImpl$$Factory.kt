/*
 * Builds PingUseCaseImpl for Toothpick by looking up its four constructor dependencies and passing
 * them in constructor order.
 */
package net.landevan.libpersonal.network.session

import android.content.SharedPreferences

import toothpick.Factory
import toothpick.Scope

import net.landevan.libapi.api.CloudApiService
import net.landevan.libapi.session.SessionModel
import net.landevan.libcommon.session.SessionManager

class `PingUseCaseImpl$$Factory` : Factory<PingUseCaseImpl> {
    override fun hasScopeAnnotation(): Boolean = true

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false

    /**
     * With a scope annotation reported, dependencies are resolved from the root of the requesting
     * scope. A PingService child scope therefore still receives the application-wide instances.
     */
    override fun getTargetScope(container: Scope): Scope = container.rootScope

    override fun createInstance(container: Scope): PingUseCaseImpl {
        val scope = getTargetScope(container)

        val cloudApi = scope.getInstance(CloudApiService::class.java)
        val preferences = scope.getInstance(SharedPreferences::class.java)
        val sessionManager = scope.getInstance(SessionManager::class.java)
        val sessionModel = scope.getInstance(SessionModel::class.java)

        return PingUseCaseImpl(
            cloudApi,
            preferences,
            sessionManager,
            sessionModel
        )
    }
}
