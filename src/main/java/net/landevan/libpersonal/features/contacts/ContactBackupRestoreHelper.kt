/*
 * Runs contact backup and restore against ContactRepository. A restore is packaged as an Rx Single
 * that creates the app account if needed, clears the repository cache and restores the given
 * contacts while reporting progress. A backup blocks the calling thread while VCardWriter exports
 * the observed contacts to a file, then records that file in the upload queue. Both paths attach
 * progress listeners to the shared repository before the work and detach them once it completes.
 */
package net.landevan.libpersonal.features.contacts

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.rx2.await
import timber.log.Timber
import org.threeten.bp.Instant
import net.landevan.libcommon.ProgressCounter
import net.landevan.libcommon.md5.md5
import net.landevan.libcontacts.AppAccountManager
import net.landevan.libcontacts.operations.VCardWriter
import net.landevan.libcontacts.sources.ContactRepository
import net.landevan.libcontacts.status.RestoreStatus
import net.landevan.libpersonal.data.dao.UploadQueueEntity
import net.landevan.libpersonal.features.transfers.uploads.UploadQueueDataSource
import java.io.File
import java.io.IOException

@Singleton
class ContactBackupRestoreHelper @Inject constructor(
    private val contactRepository: ContactRepository,
    private val repository: UploadQueueDataSource,
    private val appAccountManager: AppAccountManager,
    private val vCardWriter: VCardWriter
) {

    /**
     * Builds the restore as a deferred Single; nothing runs until it is subscribed, and the work is
     * scheduled through Schedulers.d().
     */
    fun restore(
        contacts: List<Int>,
        counter: Long,
        progress: (Long, Long) -> Unit
    ): Single<Boolean> {
        // The work runs on RxJava's single-thread scheduler. Any exception from the repository
        // surfaces as an error of the Single; otherwise the Single emits true.
        return Single.fromCallable<Boolean> {
            val restoreStatus = RestoreStatus()
            appAccountManager.createAccountIfNeeded()
            contactRepository.clearCache()
                contactRepository.setRestoreProgressListener(progress)
                    // ProgressCounter is seeded with the caller's counter value. The repository
                    // fills in restoreStatus, which is only logged afterwards.
                    contactRepository.restoreContacts(contacts, restoreStatus, ProgressCounter(counter))
            contactRepository.setRestoreProgressListener(null)

            Timber.d("restore $restoreStatus")

            return@fromCallable true
        }.subscribeOn(Schedulers.single())
    }

    @Throws(IOException::class, InterruptedException::class)
    fun backup(
        contactsFile: File,
        importProgress: (Long, Long) -> Unit,
        prepareProgress: (Long, Long) -> Unit
        ) {
        contactRepository.setImportProgressListener(importProgress)
        contactRepository.setPrepareProgressListener(prepareProgress)
        appAccountManager.createAccountIfNeeded()
        contactRepository.clearCache()
        val observeContacts = contactRepository.observeContacts()


        // runBlocking holds the caller until the writer's Single completes, and a null file is
        // turned into an IOException.
        val file = runBlocking {
            vCardWriter.writeAsync(contactsFile, observeContacts, contactRepository::getCloudIdsForContacts).await()
        } ?: throw IOException("failed to get file check logs for reason")

        contactRepository.flush()
        Timber.d("Contacts successfully exported to file $file")
        // The queue entry is looked up through findByHash keyed by the absolute path. When a
        // matching row is found, its date, hash, path and size are refreshed before it is added.
        val existing = repository.findByHash(file.absolutePath)

        val uploadQueueEntity = existing ?: UploadQueueEntity()
        uploadQueueEntity.dateAdded = Instant.now().toEpochMilli()
        uploadQueueEntity.hash =  md5(file)
        uploadQueueEntity.path =  file.absolutePath
        uploadQueueEntity.size =  file.length()
        uploadQueueEntity.type =  5

        repository.add(uploadQueueEntity)

        Timber.d("Contacts item added in queue")

        contactRepository.setImportProgressListener(null)
        contactRepository.setPrepareProgressListener(null)
    }


    fun getContactCount(): Long {
        return contactRepository.pendingCount
    }

}
