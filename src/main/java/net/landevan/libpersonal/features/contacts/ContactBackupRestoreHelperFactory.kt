/*
 * Toothpick factory that builds the backup and restore helper from the repository, upload queue,
 * account manager and vCard writer, all resolved from the root scope.
 */
package net.landevan.libpersonal.features.contacts

import toothpick.Factory
import toothpick.Scope
import net.landevan.libcontacts.AppAccountManager
import net.landevan.libcontacts.operations.VCardWriter
import net.landevan.libcontacts.sources.ContactRepository
import net.landevan.libpersonal.features.transfers.uploads.UploadQueueDataSource

/**
 * Factory for the singleton helper, which is resolved through the scope from getTargetScope(container) rather
 * than the caller's container.
 */
class `ContactBackupRestoreHelper$$Factory` : Factory<ContactBackupRestoreHelper> {

    override fun getTargetScope(parentContainer: Scope): Scope {
        return parentContainer.rootScope
    }

    override fun hasScopeAnnotation(): Boolean {
        return true
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    /**
     * Dependencies come from the root scope even when a child scope is passed in.
     */
    override fun createInstance(container: Scope): ContactBackupRestoreHelper {
        val scope = getTargetScope(container)
        return ContactBackupRestoreHelper(
            scope.getInstance(ContactRepository::class.java),
            scope.getInstance(UploadQueueDataSource::class.java),
            scope.getInstance(AppAccountManager::class.java),
            scope.getInstance(VCardWriter::class.java)
        )
    }
}
