/*
 * Fills the injected fields of an AudioMonitorJobService from a Toothpick scope. The
 * MonitorJobService injector runs first, and then each of the four lateinit fields receives the
 * instance looked up by its class in the same container.
 */
package net.landevan.libpersonal.monitorservice.schedulerservices

import toothpick.MemberInjector
import toothpick.Scope
import net.landevan.libcommon.reactive.AppRxSchedulers
import net.landevan.libpersonal.analytics.MonitorWakeTracker
import net.landevan.libpersonal.features.autobackup.AutoBackupManager
import net.landevan.libpersonal.monitorservice.scanners.AudioScanner

class `AudioMonitorJobService$$MemberInjector` : MemberInjector<AudioMonitorJobService> {
    override fun inject(instance: AudioMonitorJobService, container: Scope) {
        // Base-class fields are filled first. Skipping this call would leave the parent's
        // dependencies unset when the job starts.
        superInjector.inject(instance, container)
        instance.audioScanner = container.getInstance(AudioScanner::class.java)
        instance.autoBackupManager = container.getInstance(AutoBackupManager::class.java)
        instance.appRxSchedulers = container.getInstance(AppRxSchedulers::class.java)
        instance.monitorWakeTracker = container.getInstance(MonitorWakeTracker::class.java)
    }

    val superInjector: MemberInjector<MonitorJobService> = `MonitorJobService$$MemberInjector`()
}
