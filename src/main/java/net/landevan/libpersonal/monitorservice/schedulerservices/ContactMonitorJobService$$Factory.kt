package net.landevan.libpersonal.monitorservice.schedulerservices

import m.Factory
import m.MemberInjector
import m.Scope

class `ContactMonitorJobService$$Factory` : Factory<ContactMonitorJobService> {
    override fun a(): Boolean {
        return false
    }

    override fun getTargetScope(container: Scope): Scope {
        return container

    }

    override fun b(): Boolean {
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
