/*
 * Fills the @Inject fields of a PhotoMonitorJobService from a Toothpick scope. inject first
 * delegates to the MonitorJobService injector for the inherited fields, then looks up the scanner,
 * backup manager, schedulers and wake tracker by class in that same scope.
 */
package net.landevan.libpersonal.monitorservice.schedulerservices.v24

import toothpick.MemberInjector
import toothpick.Scope
import net.landevan.libcommon.reactive.AppRxSchedulers
import net.landevan.libpersonal.analytics.MonitorWakeTracker
import net.landevan.libpersonal.features.autobackup.AutoBackupManager
import net.landevan.libpersonal.monitorservice.scanners.PhotoScanner
import net.landevan.libpersonal.monitorservice.schedulerservices.v21.MonitorJobService
import net.landevan.libpersonal.monitorservice.schedulerservices.v21.`MonitorJobService$$MemberInjector`

class `PhotoMonitorJobService$$MemberInjector` : MemberInjector<PhotoMonitorJobService> {
    @JvmField
    var parentInjector: MemberInjector<MonitorJobService> = `MonitorJobService$$MemberInjector`()

    override fun inject(instance: PhotoMonitorJobService, container: Scope) {
        // Without this call only the four fields below would be set, leaving the fields declared
        // on MonitorJobService empty.
        parentInjector.inject(instance, container)
        instance.photoScanner = container.getInstance(PhotoScanner::class.java)
        instance.autoBackupManager = container.getInstance(AutoBackupManager::class.java)
        instance.appRxSchedulers = container.getInstance(AppRxSchedulers::class.java)
        instance.monitorWakeTracker = container.getInstance(MonitorWakeTracker::class.java)
    }
}
