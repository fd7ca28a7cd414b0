/*
 * Fills CacheSyncService.cacheSyncCore with the CacheSyncCore that the given scope provides.
 */
package net.landevan.libpersonal.monitorservice

import toothpick.MemberInjector
import toothpick.Scope

class `CacheSyncService$$MemberInjector` : MemberInjector<CacheSyncService> {
    override fun inject(service: CacheSyncService, scope: Scope) {
        service.cacheSyncCore = scope.getInstance(CacheSyncCore::class.java)
    }
}
