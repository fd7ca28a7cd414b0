package net.landevan.libpersonal.monitorservice

import m.a_2
import m.f_2
import m.g_2

/**
 * Builds the service with its no-argument constructor and then fills its injected fields through
 * the member injector.
 */
class `CacheSyncService$$Factory` : a_2<CacheSyncService> {
    private var memberInjector: f_2<CacheSyncService> = `CacheSyncService$$MemberInjector`()

    override fun a(): Boolean {
        return false
    }

    override fun b(): Boolean {
        return false
    }

    /**
     * Injection has to follow construction because the dependency is a lateinit field, not a
     * constructor parameter.
     */
    override fun a(container: g_2): CacheSyncService {
        val scope = b(container)
        val instance = CacheSyncService()
        memberInjector.a(instance, scope)
        return instance
    }

    override fun b(container: g_2): g_2 {
        return container
    }
}
