/*
 * Injects a DocumentMonitorJobService: first the fields it inherits from MonitorJobService,
 * through that class's injector, then its document scanner, wake tracker and Rx schedulers.
 */
package net.landevan.libpersonal.monitorservice.schedulerservices.v24

import toothpick.MemberInjector
import toothpick.Scope
import net.landevan.libcommon.reactive.AppRxSchedulers
import net.landevan.libpersonal.analytics.MonitorWakeTracker
import net.landevan.libpersonal.monitorservice.scanners.DocumentScanner
import net.landevan.libpersonal.monitorservice.schedulerservices.v21.MonitorJobService
import net.landevan.libpersonal.monitorservice.schedulerservices.v21.`MonitorJobService$$MemberInjector`

class `DocumentMonitorJobService$$MemberInjector` : MemberInjector<DocumentMonitorJobService> {
    @JvmField
    var parentInjector: MemberInjector<MonitorJobService> = `MonitorJobService$$MemberInjector`()

    override fun inject(instance: DocumentMonitorJobService, container: Scope) {
        // Base class members are injected first, then this class's own fields.
        parentInjector.inject(instance, container)
        // Looked up by the DocumentScanner interface, so the service gets whichever implementation
        // the scope binds to it, such as DocumentScannerImpl.
        instance.documentScanner = container.getInstance(DocumentScanner::class.java)
        instance.monitorWakeTracker = container.getInstance(MonitorWakeTracker::class.java)
        // Each lookup goes to the given scope on every inject call.
        instance.appRxSchedulers = container.getInstance(AppRxSchedulers::class.java)
    }
}
