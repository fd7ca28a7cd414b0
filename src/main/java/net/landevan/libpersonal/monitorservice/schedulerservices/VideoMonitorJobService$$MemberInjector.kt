/*
 * Injects a VideoMonitorJobService from a Toothpick scope, first letting the MonitorJobService
 * injector set the inherited fields, then resolving the video-specific dependencies.
 */
package net.landevan.libpersonal.monitorservice.schedulerservices

import toothpick.MemberInjector
import toothpick.Scope
import net.landevan.libcommon.reactive.AppRxSchedulers
import net.landevan.libpersonal.analytics.MonitorWakeTracker
import net.landevan.libpersonal.features.autobackup.AutoBackupManager
import net.landevan.libpersonal.monitorservice.scanners.VideoScanner

class `VideoMonitorJobService$$MemberInjector`() : MemberInjector<VideoMonitorJobService> {
    var superInjector: MemberInjector<MonitorJobService> = `MonitorJobService$$MemberInjector`()

    override fun inject(target: VideoMonitorJobService, s: Scope) {
        // The base class fields are filled before the subclass ones; each following getInstance
        // call looks up one of the four lateinit fields in scope s.
        superInjector.inject(target, s)
        target.videoScanner = s.getInstance(VideoScanner::class.java)
        target.autoBackupManager = s.getInstance(AutoBackupManager::class.java)
        target.appRxSchedulers = s.getInstance(AppRxSchedulers::class.java)
        target.monitorWakeTracker = s.getInstance(MonitorWakeTracker::class.java)

    }
}
