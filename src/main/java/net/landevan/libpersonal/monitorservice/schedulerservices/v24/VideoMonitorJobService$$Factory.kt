package net.landevan.libpersonal.monitorservice.schedulerservices.v24

import m.Factory
import m.MemberInjector
import m.Scope

class `VideoMonitorJobService$$Factory` : Factory<VideoMonitorJobService> {
    override fun a(): Boolean = false


    /**
     * Injection uses the given scope unchanged.
     */
    override fun getTargetScope(container: Scope): Scope = container

    override fun b(): Boolean = false

    /**
     * The instance's fields are filled before it is returned, so it is ready to use.
     */
    override fun createInstance(container: Scope): VideoMonitorJobService {
        val localContainer = getTargetScope(container)
        return VideoMonitorJobService().apply {
            memberInjector.inject(this, localContainer)
        }
    }

    @JvmField
    var memberInjector: MemberInjector<VideoMonitorJobService> = `VideoMonitorJobService$$MemberInjector`()
}
