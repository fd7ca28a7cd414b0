package net.landevan.libpersonal.features.autobackup

import m.f_2
import m.g_2
import net.landevan.libpersonal.monitorservice.ContentMonitor
import net.landevan.libpersonal.monitorservice.schedulerservices.MonitorJobService
import net.landevan.libpersonal.monitorservice.schedulerservices.`MonitorJobService$$MemberInjector`
import net.landevan.libpersonal.network.IServiceStarter

class `CheckOnStartJobService$$MemberInjector` : f_2<CheckOnStartJobService> {

    private val memberInjector: f_2<MonitorJobService> = `MonitorJobService$$MemberInjector`()

    /**
     * The base MonitorJobService members are injected before this class's own fields.
     */
    override fun a(checkOnStartJobService: CheckOnStartJobService, container: g_2) {
        memberInjector.a(checkOnStartJobService, container)

        // Each lateinit field is set here, and reading one before this point throws.
        checkOnStartJobService.contentMonitor = container.a(ContentMonitor::class.java)
        checkOnStartJobService.autoBackupManager = container.a(AutoBackupManager::class.java)
        checkOnStartJobService.serviceStarted = container.a(IServiceStarter::class.java)
    }
}
