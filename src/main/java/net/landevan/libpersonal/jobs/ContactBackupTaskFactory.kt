package net.landevan.libpersonal.jobs

import m.a_2
import m.g_2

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
class `ContactBackupTask$$Factory` : a_2<ContactBackupTask> {

    /**
     * Both flags are false, so the injector gets no special scope handling for this factory.
     */
    override fun a(): Boolean = false

    override fun b(): Boolean = false

    /**
     * Returns the container unchanged, so dependencies are resolved from the container that was
     * passed in.
     */
    override fun b(container: g_2): g_2 {
        return container
    }

    /**
     * The arguments follow the constructor's parameter order. Reordering the constructor means
     * reordering them here as well.
     */
    override fun a(container: g_2): ContactBackupTask {
        val c = b(container)
        return ContactBackupTask(
            c.a(ContactBackupRestoreHelper::class.java),
            c.a(ContactUploadNotifier::class.java),
            c.a(EncryptedUploadHelper::class.java),
            c.a(TransferTaskStatusModel::class.java),
            c.a(IConfiguration::class.java),
            c.a(UploadQueueDataSource::class.java),
            c.a(ContactMonitorManager::class.java),
            c.a(ContactFileProvider::class.java),
            c.a(ContactPreferenceManager::class.java)
        )
    }

}
