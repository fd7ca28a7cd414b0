package net.landevan.libpersonal.monitorservice.schedulerservices

import m.a_2
import m.f_2
import m.g_2

/**
 * Factory for [PeriodicCheckJobService].
 * */
class `PeriodicCheckJobService$$Factory` : a_2<PeriodicCheckJobService> {

    override fun a(): Boolean {
        return false
    }

    override fun b(): Boolean {
        return false
    }

    override fun b(container: g_2): g_2 {
        // no scope needed
        return container
    }

    override fun a(container: g_2): PeriodicCheckJobService {
        // b returns the container unchanged, so no child scope is made.
        val scope = b(container)
        val service = PeriodicCheckJobService()
        // Members are set after construction; the lateinit fields are unset until this returns.
        memberInjector.a(service, scope)
        return service
    }

    @JvmField
    var memberInjector: f_2<PeriodicCheckJobService> = `PeriodicCheckJobService$$MemberInjector`()
}
