/*
 * Assigns the three @Inject fields of CheckOnStartJobService from the given scope. A lookup that
 * fails stops the method and leaves the later fields unset.
 */
package net.landevan.libpersonal.features.autobackup.v21

import net.landevan.libpersonal.features.autobackup.AutoBackupManager
import net.landevan.libpersonal.monitorservice.ContentMonitor
import net.landevan.libpersonal.network.IServiceStarter
import toothpick.MemberInjector
import toothpick.Scope

class `CheckOnStartJobService$$MemberInjector` : MemberInjector<CheckOnStartJobService> {
    override fun inject(target: CheckOnStartJobService, scope: Scope) {
        target.contentMonitor = scope.getInstance(ContentMonitor::class.java)
        target.autoBackupManager = scope.getInstance(AutoBackupManager::class.java)
        // The IServiceStarter goes into the field named serviceStarted.
        target.serviceStarted = scope.getInstance(IServiceStarter::class.java)
    }
}
