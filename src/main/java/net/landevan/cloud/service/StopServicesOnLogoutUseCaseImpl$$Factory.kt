/*
 * Creates StopServicesOnLogoutUseCaseImpl for the toothpick container and passes it the
 * Application resolved from the given scope. No scope or singleton annotation is reported, so
 * getTargetScope returns that same scope.
 */
package net.landevan.cloud.service

import android.app.Application

import toothpick.Factory
import toothpick.Scope

class `StopServicesOnLogoutUseCaseImpl$$Factory` : Factory<StopServicesOnLogoutUseCaseImpl> {
    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun getTargetScope(container: Scope): Scope {
        return container
    }

    override fun createInstance(container: Scope): StopServicesOnLogoutUseCaseImpl {
       val scoped =  getTargetScope(container)
        return StopServicesOnLogoutUseCaseImpl(scoped.getInstance(Application::class.java))
    }
}
