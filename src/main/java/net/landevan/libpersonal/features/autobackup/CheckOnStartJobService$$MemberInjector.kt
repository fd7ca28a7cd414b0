/*
 * Fills the injected fields of a CheckOnStartJobService from a Toothpick scope. It first delegates
 * to MonitorJobService's injector for the inherited fields, then resolves the content monitor,
 * backup manager and service starter.
 */
package net.landevan.libpersonal.features.autobackup

import toothpick.MemberInjector
import toothpick.Scope
import net.landevan.libpersonal.monitorservice.ContentMonitor
import net.landevan.libpersonal.monitorservice.schedulerservices.MonitorJobService
import net.landevan.libpersonal.monitorservice.schedulerservices.`MonitorJobService$$MemberInjector`
import net.landevan.libpersonal.network.IServiceStarter

class `CheckOnStartJobService$$MemberInjector` : MemberInjector<CheckOnStartJobService> {

    private val memberInjector: MemberInjector<MonitorJobService> = `MonitorJobService$$MemberInjector`()

    override fun inject(checkOnStartJobService: CheckOnStartJobService, container: Scope) {
        // Running the superclass injector on the same object and scope means whatever
        // MonitorJobService declares for injection is set as well.
        memberInjector.inject(checkOnStartJobService, container)

        checkOnStartJobService.contentMonitor = container.getInstance(ContentMonitor::class.java)
        checkOnStartJobService.autoBackupManager = container.getInstance(AutoBackupManager::class.java)
        checkOnStartJobService.serviceStarted = container.getInstance(IServiceStarter::class.java)
    }
}
