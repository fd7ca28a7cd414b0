package net.landevan.libpersonal.monitorservice.schedulerservices

import m.a_2
import m.f_2
import m.g_2

class `VideoMonitorJobService$$Factory`() : a_2<VideoMonitorJobService> {
    var memberInjector: f_2<VideoMonitorJobService> = `VideoMonitorJobService$$MemberInjector`()

    /**
     * Resolves the scope from the given container, builds the service with its no-arg constructor,
     * then injects its fields before returning it.
     */
    override fun a(conatiner: g_2?): VideoMonitorJobService {
        val scope = b(conatiner)
        val instance: VideoMonitorJobService = VideoMonitorJobService()
        memberInjector.a(instance, scope)
        return instance
    }

    override fun a(): Boolean {
        return false
    }

    override fun b(): Boolean {
        return false
    }

    /**
     * The container is used as the scope unchanged, so a null container stays null.
     */
    override fun b(conatiner: g_2?): g_2? {
        return conatiner
    }
}
