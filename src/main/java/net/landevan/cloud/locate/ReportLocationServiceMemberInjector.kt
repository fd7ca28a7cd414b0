/*
 * Fills ReportLocationService's injected fields from a Toothpick scope. The MonitorJobService
 * injector runs first for the inherited members, and then locationManager is looked up by type in
 * the same scope.
 */
package net.landevan.cloud.locate

import toothpick.Scope
import toothpick.MemberInjector
import net.landevan.libpersonal.monitorservice.schedulerservices.MonitorJobService
import net.landevan.libpersonal.monitorservice.schedulerservices.`MonitorJobService$$MemberInjector`

class `ReportLocationService$$MemberInjector` : MemberInjector<ReportLocationService> {

    @JvmField
    var parentInjector: MemberInjector<MonitorJobService> = `MonitorJobService$$MemberInjector`()
    override fun inject(service: ReportLocationService, container: Scope) {
        parentInjector.inject(service, container)

        // This assignment runs after the parent injection, so the subclass field is always set
        // last.
        service.locationManager = container.getInstance(CloudLocationManager::class.java)
    }
}
