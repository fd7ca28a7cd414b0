package net.landevan.libpersonal.monitorservice.schedulerservices

import m.f_2
import m.g_2
import net.landevan.libcommon.reactive.AppRxSchedulers
import net.landevan.libpersonal.analytics.MonitorWakeTracker
import net.landevan.libpersonal.monitorservice.scanners.DocumentScanner

class `DocumentMonitorJobService$$MemberInjector` : f_2<DocumentMonitorJobService> {

    override fun a(instance: DocumentMonitorJobService, container: g_2) {
        // Base members are set first so the fields inherited from MonitorJobService are filled as
        // well.
        parentInjector.a(instance, container)

        // Each lateinit field must be set here, or reading it in the service throws.
        instance.documentScanner = container.a(DocumentScanner::class.java)
        instance.appRxSchedulers = container.a(AppRxSchedulers::class.java)
        instance.monitorWakeTracker = container.a(MonitorWakeTracker::class.java)
    }

    @JvmField
    var parentInjector: f_2<MonitorJobService> = `MonitorJobService$$MemberInjector`()
}
