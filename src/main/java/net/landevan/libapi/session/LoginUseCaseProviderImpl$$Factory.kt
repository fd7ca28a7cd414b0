package net.landevan.libapi.session

import android.app.Application
import m.a_2
import m.g_2

class `LoginUseCaseProviderImpl$$Factory` : a_2<LoginUseCaseProviderImpl> {

    override fun a(scopeContainer: g_2): LoginUseCaseProviderImpl {
        val scope = b(scopeContainer)
        // Needs only the Application from the scope.
        return LoginUseCaseProviderImpl(scope.a(Application::class.java))
    }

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
