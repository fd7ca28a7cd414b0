/*
 * Builds ServiceStarter objects for the toothpick container, reporting no scope or singleton
 * annotation, resolving in the scope it is handed and passing that scope's Application to the
 * constructor.
 */
package net.landevan.cloud.service

import android.app.Application

import toothpick.Factory
import toothpick.Scope

class `ServiceStarter$$Factory` : Factory<ServiceStarter> {
    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun getTargetScope(container: Scope): Scope {
        return container
    }

    override fun createInstance(container: Scope): ServiceStarter {
        val context = getTargetScope(container).getInstance(Application::class.java)
        return ServiceStarter(context)
    }
}
