/*
 * Toothpick factory that creates a LogoutUseCase by constructor injection, resolving all six
 * dependencies eagerly from the given scope, which getTargetScope passes through unchanged. It
 * reports neither a scope nor a singleton-in-scope annotation.
 */
package net.landevan.libpersonal.network.session

import toothpick.Factory
import toothpick.Scope
import net.landevan.libapi.api.CloudApiService
import net.landevan.libapi.session.ISessionModel
import net.landevan.libcommon.CookieRemovalUseCase
import net.landevan.libcommon.bus.RxBus
import net.landevan.libcommon.reactive.AppRxSchedulers
import net.landevan.libpersonal.preferences.CloudPreferenceManager

class `LogoutUseCase$$Factory` : Factory<LogoutUseCase> {

    override fun createInstance(scope: Scope): LogoutUseCase {
        val targetScope = getTargetScope(scope)
        // Arguments follow the constructor's order. Each createInstance call builds a new use case
        // with its own logoutDisposable, so the duplicate-logout guard only covers calls on the
        // same instance.
        val logoutUseCase = LogoutUseCase(
                targetScope.getInstance(RxBus::class.java),
                targetScope.getInstance(CookieRemovalUseCase::class.java),
                targetScope.getInstance(CloudApiService::class.java),
                targetScope.getInstance(CloudPreferenceManager::class.java),
                targetScope.getInstance(ISessionModel::class.java),
                targetScope.getInstance(AppRxSchedulers::class.java)
        )
        return logoutUseCase
    }

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }
}
