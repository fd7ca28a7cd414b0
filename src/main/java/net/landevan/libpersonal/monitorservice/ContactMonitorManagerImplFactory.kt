/*
 * Builds a ContactMonitorManagerImpl for Toothpick by looking up the Application in the given
 * scope and passing it to the constructor. getTargetScope returns that scope unchanged, and both
 * annotation checks report false.
 */
package net.landevan.libpersonal.monitorservice

import android.app.Application

import toothpick.Factory
import toothpick.Scope

class `ContactMonitorManagerImpl$$Factory` : Factory<ContactMonitorManagerImpl> {
    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun createInstance(container: Scope): ContactMonitorManagerImpl {
        val scope = getTargetScope(container)
        return ContactMonitorManagerImpl(
            application = scope.getInstance(Application::class.java)
        )
    }

    override fun getTargetScope(container: Scope): Scope {
        return container
    }
}
