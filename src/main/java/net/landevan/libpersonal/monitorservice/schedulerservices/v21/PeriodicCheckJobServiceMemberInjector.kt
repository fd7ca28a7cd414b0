/*
 * Fills every injected field of a PeriodicCheckJobService from a Toothpick scope. It first
 * delegates to the base MonitorJobService injector for preferenceManager and storageUtilities,
 * then sets its own three fields.
 */
package net.landevan.libpersonal.monitorservice.schedulerservices.v21

import toothpick.MemberInjector
import toothpick.Scope

import net.landevan.libpersonal.analytics.PeriodicCheckAnalytics
import net.landevan.libpersonal.features.autobackup.AutoBackupManager
import net.landevan.libpersonal.monitorservice.ContentMonitor

class `PeriodicCheckJobService$$MemberInjector` : MemberInjector<PeriodicCheckJobService> {

  @JvmField var parentInjector: MemberInjector<MonitorJobService> = `MonitorJobService$$MemberInjector`()

  override fun inject(objectToInject: PeriodicCheckJobService, container: Scope) {
    // The parent runs first, so the base fields read in MonitorJobService.onCreate are set along
    // with the subclass ones.
    parentInjector.inject(objectToInject, container)
    objectToInject.contentMonitor = container.getInstance(ContentMonitor::class.java)
    objectToInject.autoBackupManager = container.getInstance(AutoBackupManager::class.java)
    objectToInject.periodicCheckAnalytics = container.getInstance(PeriodicCheckAnalytics::class.java)
  }

}
