/*
 * Toothpick factory that creates a ContactMonitorJobService with its no-argument constructor and
 * then fills its fields through memberInjector.
 */
package net.landevan.libpersonal.monitorservice.schedulerservices.v24

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `ContactMonitorJobService$$Factory` : Factory<ContactMonitorJobService> {
    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false

    override fun getTargetScope(container: Scope): Scope = container

    override fun hasScopeAnnotation(): Boolean = false

    /**
     * The instance's fields are filled before it is returned.
     */
    override fun createInstance(container: Scope): ContactMonitorJobService {
        val localContainer = getTargetScope(container)
        return ContactMonitorJobService().apply {
            // Fields come from the requesting scope, because getTargetScope returns that scope
            // unchanged.
            memberInjector.inject(this, localContainer)
        }
    }

    /**
     * Public and mutable, so createInstance uses whatever injector is set here at the time of the
     * call.
     */
    @JvmField
    var memberInjector: MemberInjector<ContactMonitorJobService> = `ContactMonitorJobService$$MemberInjector`()
}
