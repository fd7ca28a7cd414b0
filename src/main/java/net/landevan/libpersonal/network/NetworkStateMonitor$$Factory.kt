/*
 * Toothpick factory that builds a NetworkStateMonitor with its no-argument constructor and then
 * fills its injected fields through the matching member injector, using the scope it was given
 * unchanged. It reports neither a scope nor a singleton-in-scope annotation.
 */
package net.landevan.libpersonal.network

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `NetworkStateMonitor$$Factory` : Factory<NetworkStateMonitor> {

    private val memberInjector: MemberInjector<NetworkStateMonitor> = `NetworkStateMonitor$$MemberInjector`()

    override fun createInstance(scope: Scope): NetworkStateMonitor {
        val targetScope = getTargetScope(scope)
        val networkStateMonitor = NetworkStateMonitor()
        // Member injection must follow construction, because the monitor's dependencies are
        // lateinit fields rather than constructor parameters.
        memberInjector.inject(networkStateMonitor, targetScope)
        return networkStateMonitor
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
