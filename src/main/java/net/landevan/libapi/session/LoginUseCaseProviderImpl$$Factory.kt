/*
 * Toothpick factory that builds a LoginUseCaseProviderImpl from the Application instance in the
 * given scope. It reports no scope annotations and resolves from the scope passed in.
 */
package net.landevan.libapi.session

import android.app.Application
import toothpick.Factory
import toothpick.Scope

class `LoginUseCaseProviderImpl$$Factory` : Factory<LoginUseCaseProviderImpl> {

    override fun createInstance(scopeContainer: Scope): LoginUseCaseProviderImpl {
        val scope = getTargetScope(scopeContainer)
        return LoginUseCaseProviderImpl(scope.getInstance(Application::class.java))
    }

    override fun getTargetScope(scopeContainer: Scope): Scope {
        return scopeContainer
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }
}
