/*
 * Builds ContactMonitorJobService instances for Toothpick. createInstance uses the given container
 * unchanged as the target scope, creates the service with its no-argument constructor, and runs
 * the member injector on it so its lateinit fields are set before it is returned.
 */
package net.landevan.libpersonal.monitorservice.schedulerservices

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `ContactMonitorJobService$$Factory` : Factory<ContactMonitorJobService> {
    /**
     * No singleton or scope annotation is reported, so no instance is bound to a scope.
     */
    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun getTargetScope(container: Scope): Scope {
        return container

    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun createInstance(container: Scope): ContactMonitorJobService {
        val prepared = getTargetScope(container)
        val instance = ContactMonitorJobService()
        memberInjector.inject(instance, prepared)
        return instance
    }

    val memberInjector: MemberInjector<ContactMonitorJobService> = `ContactMonitorJobService$$MemberInjector`()
}
