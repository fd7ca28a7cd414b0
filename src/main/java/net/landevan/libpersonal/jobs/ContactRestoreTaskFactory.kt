package net.landevan.libpersonal.jobs

import m.a_2
import m.g_2
import net.landevan.libpersonal.features.contacts.ContactBackupRestoreHelper
import net.landevan.libpersonal.features.transfers.downloads.DownloadQueueDataSource
import net.landevan.libpersonal.jobs.model.ContactsModel
import net.landevan.libpersonal.jobs.model.TransferTaskStatusModel
import net.landevan.libpersonal.messaging.ContactsDownloadNotifier
import net.landevan.libpersonal.monitorservice.ContactMonitorManager

/**
 * Builds a ContactRestoreTask by pulling each constructor dependency from the container, in the
 * constructor's parameter order.
 */
class `ContactRestoreTask$$Factory` : a_2<ContactRestoreTask> {
    override fun a(container: g_2): ContactRestoreTask =
        b(container).let {
            ContactRestoreTask(
                it.a(ContactBackupRestoreHelper::class.java),
                it.a(ContactsModel::class.java),
                it.a(TransferTaskStatusModel::class.java),
                it.a(DownloadQueueDataSource::class.java),
                it.a(ContactsDownloadNotifier::class.java),
                it.a(ContactMonitorManager::class.java),
            )
        }

    override fun a(): Boolean = false

    override fun b(): Boolean = false

    /**
     * Returns the given container unchanged, so dependencies come from the caller's scope.
     */
    override fun b(container: g_2): g_2 = container
}
