package net.landevan.libpersonal.features.contacts

import m.a_2
import m.g_2
import net.landevan.libcontacts.AppAccountManager
import net.landevan.libcontacts.operations.VCardWriter
import net.landevan.libcontacts.sources.ContactRepository
import net.landevan.libpersonal.features.transfers.uploads.UploadQueueDataSource

/**
 * Factory for the singleton helper, which is resolved through the scope from b(container) rather
 * than the caller's container.
 */
class `ContactBackupRestoreHelper$$Factory` : a_2<ContactBackupRestoreHelper> {

    override fun b(parentContainer: g_2): g_2 {
        return parentContainer.a()
    }

    override fun b(): Boolean {
        return true
    }

    override fun a(): Boolean {
        return false
    }

    /**
     * Dependencies are taken from the scope in the same order as the constructor parameters.
     */
    override fun a(container: g_2): ContactBackupRestoreHelper {
        val scope = b(container)
        return ContactBackupRestoreHelper(
            scope.a(ContactRepository::class.java),
            scope.a(UploadQueueDataSource::class.java),
            scope.a(AppAccountManager::class.java),
            scope.a(VCardWriter::class.java)
        )
    }
}
