/*
 * Lets the Toothpick injector build a ContactBackupTask by resolving each of its nine constructor
 * dependencies from the given scope and passing them in constructor order.
 */
package net.landevan.libpersonal.jobs

import toothpick.Factory
import toothpick.Scope

import net.landevan.libapi.upload.EncryptedUploadHelper
import net.landevan.libcommon.files.storage.ContactFileProvider
import net.landevan.libpersonal.configuration.IConfiguration
import net.landevan.libpersonal.features.contacts.ContactBackupRestoreHelper
import net.landevan.libpersonal.features.transfers.uploads.UploadQueueDataSource
import net.landevan.libpersonal.jobs.model.TransferTaskStatusModel
import net.landevan.libpersonal.messaging.ContactUploadNotifier
import net.landevan.libpersonal.monitorservice.ContactMonitorManager
import net.landevan.libpersonal.preferences.ContactPreferenceManager

// Found by the injector through its class name.
class `ContactBackupTask$$Factory` : Factory<ContactBackupTask> {

    /**
     * Both annotation checks return false, so the task is unscoped and every createInstance call
     * builds a new instance.
     */
    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false

    override fun hasScopeAnnotation(): Boolean = false

    /**
     * With no scope annotation, the target scope is simply the scope passed in.
     */
    override fun getTargetScope(container: Scope): Scope {
        return container
    }

    override fun createInstance(container: Scope): ContactBackupTask {
        val c = getTargetScope(container)
        // Arguments follow the constructor's parameter order; adding or reordering a constructor
        // parameter needs a matching change to the getInstance calls here.
        return ContactBackupTask(
            c.getInstance(ContactBackupRestoreHelper::class.java),
            c.getInstance(ContactUploadNotifier::class.java),
            c.getInstance(EncryptedUploadHelper::class.java),
            c.getInstance(TransferTaskStatusModel::class.java),
            c.getInstance(IConfiguration::class.java),
            c.getInstance(UploadQueueDataSource::class.java),
            c.getInstance(ContactMonitorManager::class.java),
            c.getInstance(ContactFileProvider::class.java),
            c.getInstance(ContactPreferenceManager::class.java)
        )
    }

}
