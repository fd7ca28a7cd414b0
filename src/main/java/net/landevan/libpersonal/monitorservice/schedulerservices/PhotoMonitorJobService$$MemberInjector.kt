package net.landevan.libpersonal.monitorservice.schedulerservices

import m.f_2
import m.g_2
import net.landevan.libcommon.reactive.AppRxSchedulers
import net.landevan.libpersonal.analytics.MonitorWakeTracker
import net.landevan.libpersonal.features.autobackup.AutoBackupManager
import net.landevan.libpersonal.monitorservice.scanners.PhotoScanner

class `PhotoMonitorJobService$$MemberInjector`() : f_2<PhotoMonitorJobService> {
    var superInjector: f_2<MonitorJobService> = `MonitorJobService$$MemberInjector`()

    /**
     * Base class members are injected first so inherited state exists before the subclass fields
     * are set.
     */
    override fun a(target: PhotoMonitorJobService, s: g_2) {
            superInjector.a(target, s)
            // Each lateinit field must be set here; onStartJob reads them and would throw if any
            // stayed uninitialized.
            target.photoScanner = s.a(PhotoScanner::class.java)
            target.autoBackupManager = s.a(AutoBackupManager::class.java)
            target.appRxSchedulers = s.a(AppRxSchedulers::class.java)
            target.monitorWakeTracker = s.a(MonitorWakeTracker::class.java)

    }
}
