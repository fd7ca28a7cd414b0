/*
 * Builds AudioMonitorJobService instances for Toothpick. createInstance takes the passed container
 * itself as the target scope, constructs the service through its no-argument constructor, and
 * hands it to the member injector so its injected fields are set before the instance is returned.
 */
package net.landevan.libpersonal.monitorservice.schedulerservices

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `AudioMonitorJobService$$Factory` : Factory<AudioMonitorJobService> {
    /**
     * Neither a singleton nor a scope annotation is reported, so Toothpick binds no instance to a
     * scope.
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

    override fun createInstance(container: Scope): AudioMonitorJobService {
        val prepared = getTargetScope(container)
        val instance = AudioMonitorJobService()
        memberInjector.inject(instance, prepared)
        return instance
    }

    val memberInjector: MemberInjector<AudioMonitorJobService> = `AudioMonitorJobService$$MemberInjector`()
}
