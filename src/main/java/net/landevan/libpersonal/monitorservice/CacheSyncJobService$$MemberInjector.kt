/*
 * Fills the injected fields of CacheSyncJobService: first the fields of MonitorJobService through
 * that class's own injector, then cacheSyncCore from the given scope.
 */
package net.landevan.libpersonal.monitorservice

import net.landevan.libpersonal.monitorservice.schedulerservices.MonitorJobService
import net.landevan.libpersonal.monitorservice.schedulerservices.`MonitorJobService$$MemberInjector`
import toothpick.MemberInjector
import toothpick.Scope

class `CacheSyncJobService$$MemberInjector` : MemberInjector<CacheSyncJobService> {

    private val parentInjector: MemberInjector<MonitorJobService> = `MonitorJobService$$MemberInjector`()

    override fun inject(instance: CacheSyncJobService, scope: Scope) {
        // Superclass fields are injected first so that inherited state is ready.
        parentInjector.inject(instance, scope)
        instance.cacheSyncCore = scope.getInstance(CacheSyncCore::class.java)
    }
}
