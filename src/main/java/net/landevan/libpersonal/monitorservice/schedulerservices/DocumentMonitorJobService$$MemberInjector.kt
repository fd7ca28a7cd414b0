/*
 * Fills the @Inject fields of a DocumentMonitorJobService from a Toothpick scope. parentInjector
 * first sets the fields declared in MonitorJobService, then the scanner, schedulers and wake
 * tracker are looked up by class and assigned.
 */
package net.landevan.libpersonal.monitorservice.schedulerservices

import toothpick.MemberInjector
import toothpick.Scope
import net.landevan.libcommon.reactive.AppRxSchedulers
import net.landevan.libpersonal.analytics.MonitorWakeTracker
import net.landevan.libpersonal.monitorservice.scanners.DocumentScanner

class `DocumentMonitorJobService$$MemberInjector` : MemberInjector<DocumentMonitorJobService> {

    override fun inject(instance: DocumentMonitorJobService, container: Scope) {
        // This must run, or the inherited lateinit fields stay unset and
        // MonitorJobService.onCreate throws when it reads them.
        parentInjector.inject(instance, container)

        instance.documentScanner = container.getInstance(DocumentScanner::class.java)
        instance.appRxSchedulers = container.getInstance(AppRxSchedulers::class.java)
        instance.monitorWakeTracker = container.getInstance(MonitorWakeTracker::class.java)
    }

    @JvmField
    var parentInjector: MemberInjector<MonitorJobService> = `MonitorJobService$$MemberInjector`()
}
