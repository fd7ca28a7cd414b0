package net.landevan.libapi.session

import m.a_2
import m.g_2
import net.landevan.libapi.api.CellularLoginApi
import net.landevan.libapi.api.CloudApiService
import net.landevan.libcommon.session.SessionManager

/**
 * Builds LoginUseCaseImpl with its three dependencies taken from the given scope.
 */
class `LoginUseCaseImpl$$Factory` : a_2<LoginUseCaseImpl> {

    override fun a(scopeContainer: g_2): LoginUseCaseImpl {
        val scope = b(scopeContainer)
        return LoginUseCaseImpl(
            scope.a(CloudApiService::class.java),
            scope.a(CellularLoginApi::class.java),
            scope.a(SessionManager::class.java)
        )
    }

    /**
     * The scope is returned unchanged.
     */
    override fun b(scopeContainer: g_2): g_2 {
        return scopeContainer
    }

    override fun a(): Boolean {
        return false
    }

    override fun b(): Boolean {
        return false
    }
}
