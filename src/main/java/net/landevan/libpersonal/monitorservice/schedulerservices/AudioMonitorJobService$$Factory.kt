package net.landevan.libpersonal.monitorservice.schedulerservices

import m.Factory
import m.MemberInjector
import m.Scope

class `AudioMonitorJobService$$Factory` : Factory<AudioMonitorJobService> {
    override fun a(): Boolean {
        return false
    }

    override fun getTargetScope(container: Scope): Scope {
        return container

    }

    override fun b(): Boolean {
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
