/*
 * Fills the seven injected fields of a CloudService from a Toothpick scope. These cover network
 * state, notifications, the transfer-cancel receiver, the session, automatic backup, content
 * monitoring and queue status.
 */
package net.landevan.cloud.service

import toothpick.MemberInjector
import toothpick.Scope
import net.landevan.libpersonal.features.autobackup.AutoBackupManager
import net.landevan.libpersonal.features.content.CancelTransfersReceiver
import net.landevan.libpersonal.features.transfers.queue.QueueStatusManager
import net.landevan.libpersonal.messaging.notifications.INotificationService
import net.landevan.libpersonal.monitorservice.ContentMonitor
import net.landevan.libpersonal.network.NetworkStateMonitor

class `CloudService$$MemberInjector` : MemberInjector<CloudService> {
    /**
     * Fields are assigned one at a time, each replacing any earlier value. If a lookup throws, the
     * fields assigned before it stay set and the later ones are left as they were.
     */
    override fun inject(target: CloudService, scope: Scope) {
        target.networkStateReceiver = scope.getInstance(NetworkStateMonitor::class.java)
        target.notificationService = scope.getInstance(INotificationService::class.java)
        target.cancelReceiver = scope.getInstance(CancelTransfersReceiver::class.java)
        target.sessionManager = scope.getInstance(SessionManager::class.java)
        target.autoBackupManager = scope.getInstance(AutoBackupManager::class.java)
        target.contentMonitor = scope.getInstance(ContentMonitor::class.java)
        target.queueManager = scope.getInstance(QueueStatusManager::class.java)
    }
}
