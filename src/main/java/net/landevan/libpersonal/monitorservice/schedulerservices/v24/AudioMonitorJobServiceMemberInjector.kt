/*
 * Sets all injected fields of an AudioMonitorJobService from a Toothpick scope. The base
 * MonitorJobService injector runs first for preferenceManager and storageUtilities; then the four
 * audio-specific dependencies are looked up by class in the same scope.
 */
package net.landevan.libpersonal.monitorservice.schedulerservices.v24

import toothpick.MemberInjector
import toothpick.Scope

import net.landevan.libcommon.reactive.AppRxSchedulers
import net.landevan.libpersonal.analytics.MonitorWakeTracker
import net.landevan.libpersonal.features.autobackup.AutoBackupManager
import net.landevan.libpersonal.monitorservice.scanners.AudioScanner
import net.landevan.libpersonal.monitorservice.schedulerservices.v21.MonitorJobService
import net.landevan.libpersonal.monitorservice.schedulerservices.v21.`MonitorJobService$$MemberInjector`

class `AudioMonitorJobService$$MemberInjector` : MemberInjector<AudioMonitorJobService> {

  /**
   * This is the only place in this class that sets the inherited fields, so inject must call it.
   */
  @JvmField var parentInjector: MemberInjector<MonitorJobService> = `MonitorJobService$$MemberInjector`()

  override fun inject(objectToInject: AudioMonitorJobService, container: Scope) {
    // The parent runs first, so the base fields needed by MonitorJobService.onCreate are set from
    // the same scope.
    parentInjector.inject(objectToInject, container)
    objectToInject.audioScanner = container.getInstance(AudioScanner::class.java)
    objectToInject.autoBackupManager = container.getInstance(AutoBackupManager::class.java)
    objectToInject.appRxSchedulers = container.getInstance(AppRxSchedulers::class.java)
    objectToInject.monitorWakeTracker = container.getInstance(MonitorWakeTracker::class.java)
  }

}
