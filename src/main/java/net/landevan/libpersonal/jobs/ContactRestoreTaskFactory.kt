/*
 * Builds a `ContactRestoreTask` for Toothpick by resolving its six constructor dependencies from
 * the given scope, in constructor order. Both annotation flags report false, so `createInstance`
 * makes a new task on every call rather than caching one.
 */
package net.landevan.libpersonal.jobs

import toothpick.Factory
import toothpick.Scope
import net.landevan.libpersonal.features.contacts.ContactBackupRestoreHelper
import net.landevan.libpersonal.features.transfers.downloads.DownloadQueueDataSource
import net.landevan.libpersonal.jobs.model.ContactsModel
import net.landevan.libpersonal.jobs.model.TransferTaskStatusModel
import net.landevan.libpersonal.messaging.ContactsDownloadNotifier
import net.landevan.libpersonal.monitorservice.ContactMonitorManager

class `ContactRestoreTask$$Factory` : Factory<ContactRestoreTask> {
    override fun createInstance(container: Scope): ContactRestoreTask =
        getTargetScope(container).let {
            ContactRestoreTask(
                it.getInstance(ContactBackupRestoreHelper::class.java),
                it.getInstance(ContactsModel::class.java),
                it.getInstance(TransferTaskStatusModel::class.java),
                it.getInstance(DownloadQueueDataSource::class.java),
                it.getInstance(ContactsDownloadNotifier::class.java),
                it.getInstance(ContactMonitorManager::class.java),
            )
        }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false

    override fun hasScopeAnnotation(): Boolean = false

    /**
     * Returns the caller's scope unchanged, so every dependency is resolved there.
     */
    override fun getTargetScope(container: Scope): Scope = container
}
