/*
 * Writes every contact from ContactRepository into one vCard file under the injected files
 * directory, reporting progress per contact.
 */
package net.landevan.libcontacts.backup

import java.io.File

import javax.inject.Inject

import net.landevan.libcommon.annotations.qualifiers.FilesDirectory
import net.landevan.libcontacts.operations.VCardWriter
import net.landevan.libcontacts.sources.ContactRepository

class SimpleContactBackupImpl @Inject constructor(
        private val vCardWriter: VCardWriter,
        private val contactRepository: ContactRepository,
        @FilesDirectory
        private val filesDirectory: File,
) : SimpleContactBackup {

    /**
     * Must be assigned before backup() writes any contacts; reading an unset lateinit property
     * throws.
     */
    lateinit var progress: (Long, Long) -> Unit
    suspend fun backup(): File? {
        // mkdir creates only the last folder, so filesDirectory must already exist; if creation
        // fails, require throws IllegalArgumentException.
        val backupFolder = File(filesDirectory, "contacts").apply { if (!exists()) require(mkdir()) { "failed to create $absolutePath" } }
        val backupFile = File(backupFolder, "contacts.vcf")

        val contacts = contactRepository.getContactContainers()

        var currentProgress = 0L
        val totalCount = contacts.count().toLong()

        // With no contacts, nothing is written and null is returned, though the contacts folder
        // may already have been created.
        if (totalCount == 0L) {
            return null
        }

        // reports progress as each contact is written
        vCardWriter.writeAll(backupFile, contacts.onEach { progress(++currentProgress, totalCount) }, contactRepository::getCloudIdsForContacts)

        return backupFile
    }

    companion object
}
