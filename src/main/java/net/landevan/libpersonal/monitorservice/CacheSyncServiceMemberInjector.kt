package net.landevan.libpersonal.monitorservice

import m.f_2
import m.g_2

class `CacheSyncService$$MemberInjector` : f_2<CacheSyncService> {
    /**
     * Sets the lateinit cache sync core from the scope; this must run before any intent is
     * handled.
     */
    override fun a(service: CacheSyncService, scope: g_2) {
        service.cacheSyncCore = scope.a(CacheSyncCore::class.java)
    }
}
