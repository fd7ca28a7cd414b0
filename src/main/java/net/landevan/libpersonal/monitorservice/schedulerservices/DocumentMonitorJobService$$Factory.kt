package net.landevan.libpersonal.monitorservice.schedulerservices

import m.a_2
import m.f_2
import m.g_2

/**
 * Factory for [DocumentMonitorJobService].
 * */
class `DocumentMonitorJobService$$Factory` : a_2<DocumentMonitorJobService>  {

    override fun a(): Boolean {
        return false
    }

    override fun b(): Boolean {
        return false
    }

    override fun b(container: g_2): g_2 {
        // No scope needed
        return container
    }

    /**
     * The container is used as is, since b returns it unchanged; members are set after
     * construction, not through the constructor.
     */
    override fun a(container: g_2): DocumentMonitorJobService {
        val scope = b(container)

        val service = DocumentMonitorJobService()
        memberInjector.a(service, scope)

        return service
    }

    /**
     * Public so the injector can be swapped; it fills members of the service after construction.
     */
    @JvmField
    var memberInjector: f_2<DocumentMonitorJobService> = `DocumentMonitorJobService$$MemberInjector`()
}
