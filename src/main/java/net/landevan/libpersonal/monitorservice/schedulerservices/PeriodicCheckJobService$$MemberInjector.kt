/*
 * Fills the @Inject fields of a PeriodicCheckJobService from a Toothpick scope. parentInjector
 * first sets the storage and preference fields of MonitorJobService, then ContentMonitor,
 * AutoBackupManager and PeriodicCheckAnalytics are looked up by class.
 */
package net.landevan.libpersonal.monitorservice.schedulerservices

import toothpick.MemberInjector
import toothpick.Scope
import net.landevan.libpersonal.analytics.PeriodicCheckAnalytics
import net.landevan.libpersonal.features.autobackup.AutoBackupManager
import net.landevan.libpersonal.monitorservice.ContentMonitor

class `PeriodicCheckJobService$$MemberInjector` : MemberInjector<PeriodicCheckJobService> {

    override fun inject(instance: PeriodicCheckJobService, container: Scope) {
        // Skipping this leaves the inherited lateinit fields unset, so onCreate would throw.
        parentInjector.inject(instance, container)

        instance.contentMonitor = container.getInstance(ContentMonitor::class.java)
        instance.autoBackupManager = container.getInstance(AutoBackupManager::class.java)
        instance.periodicCheckAnalytics = container.getInstance(PeriodicCheckAnalytics::class.java)
    }

    @JvmField
    var parentInjector: MemberInjector<MonitorJobService> = `MonitorJobService$$MemberInjector`()

}
