package net.landevan.libpersonal.monitorservice.schedulerservices

import m.f_2
import m.g_2
import net.landevan.libpersonal.analytics.PeriodicCheckAnalytics
import net.landevan.libpersonal.features.autobackup.AutoBackupManager
import net.landevan.libpersonal.monitorservice.ContentMonitor

class `PeriodicCheckJobService$$MemberInjector` : f_2<PeriodicCheckJobService> {

    /**
     * The parent injector runs first so the base database and preference fields are set before the
     * subclass fields.
     */
    override fun a(instance: PeriodicCheckJobService, container: g_2) {
        parentInjector.a(instance, container)

        // Each lateinit field must be set here, or reading it in the service throws.
        instance.contentMonitor = container.a(ContentMonitor::class.java)
        instance.autoBackupManager = container.a(AutoBackupManager::class.java)
        instance.periodicCheckAnalytics = container.a(PeriodicCheckAnalytics::class.java)
    }

    @JvmField
    var parentInjector: f_2<MonitorJobService> = `MonitorJobService$$MemberInjector`()

}
