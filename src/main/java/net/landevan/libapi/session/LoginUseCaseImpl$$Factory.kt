/*
 * Toothpick factory that builds a LoginUseCaseImpl by fetching CloudApiService, CellularLoginApi
 * and SessionManager from the given scope, in constructor order.
 */
package net.landevan.libapi.session

import toothpick.Factory
import toothpick.Scope
import net.landevan.libapi.api.CellularLoginApi
import net.landevan.libapi.api.CloudApiService
import net.landevan.libcommon.session.SessionManager

class `LoginUseCaseImpl$$Factory` : Factory<LoginUseCaseImpl> {

    override fun createInstance(scopeContainer: Scope): LoginUseCaseImpl {
        val scope = getTargetScope(scopeContainer)
        return LoginUseCaseImpl(
            scope.getInstance(CloudApiService::class.java),
            scope.getInstance(CellularLoginApi::class.java),
            scope.getInstance(SessionManager::class.java)
        )
    }

    /**
     * Dependencies are resolved from the scope passed in, not from a parent or child scope.
     */
    override fun getTargetScope(scopeContainer: Scope): Scope {
        return scopeContainer
    }

    /**
     * With neither scope annotation reported, no instance is cached here.
     */
    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }
}
