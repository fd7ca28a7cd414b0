package net.landevan.libpersonal.monitorservice.schedulerservices.v24

import m.MemberInjector
import m.Scope

import net.landevan.libcommon.reactive.AppRxSchedulers
import net.landevan.libpersonal.analytics.MonitorWakeTracker
import net.landevan.libpersonal.features.autobackup.AutoBackupManager
import net.landevan.libpersonal.monitorservice.scanners.AudioScanner
import net.landevan.libpersonal.monitorservice.schedulerservices.v21.MonitorJobService
import net.landevan.libpersonal.monitorservice.schedulerservices.v21.`MonitorJobService$$MemberInjector`

class `AudioMonitorJobService$$MemberInjector` : MemberInjector<AudioMonitorJobService> {

  /**
   * Handles the inherited MonitorJobService fields so that this class only deals with the
   * audio-specific ones.
   */
  @JvmField var parentInjector: MemberInjector<MonitorJobService> = `MonitorJobService$$MemberInjector`()

  override fun inject(objectToInject: AudioMonitorJobService, container: Scope) {
    // Base-class fields are injected before the audio fields, so both are set by the time onCreate
    // runs.
    parentInjector.inject(objectToInject, container)
    objectToInject.audioScanner = container.a(AudioScanner::class.java)
    objectToInject.autoBackupManager = container.a(AutoBackupManager::class.java)
    objectToInject.appRxSchedulers = container.a(AppRxSchedulers::class.java)
    objectToInject.monitorWakeTracker = container.a(MonitorWakeTracker::class.java)
  }

}
