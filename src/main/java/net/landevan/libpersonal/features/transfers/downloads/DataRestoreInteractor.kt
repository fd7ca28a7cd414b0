/*
 * Turns restore requests into download-queue rows and background jobs. Chosen ids are stored
 * through SelectionDataSource first. For each content type, queueItems reads the ids stored for
 * that type from RestoreSelection, loads the matching cached remote entities, and maps and inserts
 * them as DownloadQueueEntity rows in one DownloadQueueDatabase transaction. It then adds a
 * DownloadJob for that type unless the queue is paused. restoreAll uses whatever selections are
 * already stored, while restoreIds and restoreSelection store them first and clear the store
 * afterwards.
 */
package net.landevan.libpersonal.features.transfers.downloads

import com.raizlabs.android.dbflow.config.FlowManager
import com.raizlabs.android.dbflow.kotlinextensions.property
import com.raizlabs.android.dbflow.sql.language.SQLite
import com.raizlabs.android.dbflow.sql.language.property.Property

import com.birbit.android.jobqueue.JobManager

import io.reactivex.Completable

import javax.inject.Inject

import kotlin.reflect.KClass

import timber.log.Timber

import net.landevan.libcommon.android.prepareLooper
import net.landevan.libcommon.data.IMapper
import net.landevan.libpersonal.cache.model.RemoteDocumentEntity
import net.landevan.libpersonal.cache.model.RemoteDocumentEntity_Table
import net.landevan.libpersonal.cache.model.RemoteMedia
import net.landevan.libpersonal.cache.model.RemoteMusicEntity
import net.landevan.libpersonal.cache.model.RemoteMusicEntity_Table
import net.landevan.libpersonal.cache.model.RemotePhotoEntity
import net.landevan.libpersonal.cache.model.RemotePhotoEntity_Table
import net.landevan.libpersonal.cache.model.RemoteVideoEntity
import net.landevan.libpersonal.cache.model.RemoteVideoEntity_Table
import net.landevan.libpersonal.cache.model.RestoreSelection
import net.landevan.libpersonal.cache.model.RestoreSelection_Table
import net.landevan.libpersonal.cache.repository.data.SelectionDataSource
import net.landevan.libpersonal.configuration.database.DownloadQueueDatabase
import net.landevan.libpersonal.data.dao.DownloadQueueEntity
import net.landevan.libpersonal.data.mappers.downloadqueue.DocumentMapper
import net.landevan.libpersonal.data.mappers.downloadqueue.MusicMapper
import net.landevan.libpersonal.data.mappers.downloadqueue.PhotoMapper
import net.landevan.libpersonal.data.mappers.downloadqueue.VideoMapper
import net.landevan.libpersonal.features.transfers.queue.QueueStatusModel
import net.landevan.libpersonal.jobs.ContactRestoreJob
import net.landevan.libpersonal.jobs.DownloadJob
import net.landevan.libpersonal.jobs.SmsRestoreJob

// Content types: 1 photos, 2 videos, 3 music, 4 documents
class DataRestoreInteractor @Inject constructor(
    private val manager: JobManager,
    private val selectionDataSource: SelectionDataSource,
    private val queueStatusModel: QueueStatusModel
) {
    fun restoreSms() {
        manager.addJobInBackground(SmsRestoreJob())
    }

    /**
     * Nothing runs until the Completable is subscribed. Types 1 to 4 are then processed in order,
     * and only entries already recorded in RestoreSelection are queued. A type with no stored
     * selection gets no rows and no job.
     */
    fun restoreAll(): Completable {

        return Completable.fromAction {
            prepareLooper()

            queueItems(PhotoMapper(), RemotePhotoEntity::class, RemotePhotoEntity_Table.idColumn, 1)
            queueItems(VideoMapper(), RemoteVideoEntity::class, RemoteVideoEntity_Table.idColumn, 2)
            queueItems(MusicMapper(), RemoteMusicEntity::class, RemoteMusicEntity_Table.idColumn, 3)
            // Documents are matched on the id property, where the other three tables use idColumn.
            queueItems(DocumentMapper(), RemoteDocumentEntity::class, RemoteDocumentEntity_Table.id, 4)
        }
    }

    /**
     * Stores selectedIds under contentType, queues only that type, then clears the selection
     * store. An unsupported contentType such as 5 throws before anything is stored, so the
     * Completable errors and the clear is never reached.
     */
    fun restoreIds(selectedIds: List<Long>, contentType: Int): Completable {

        return Completable.fromCallable {
            Timber.d("User selected ${selectedIds.size}")
            when (contentType) {
                1 -> {
                    selectionDataSource.selectIds(selectedIds, contentType)
                    queueItems(PhotoMapper(), RemotePhotoEntity::class, RemotePhotoEntity_Table.idColumn, contentType)
                }
                2 -> {
                    selectionDataSource.selectIds(selectedIds, contentType)
                    queueItems(VideoMapper(), RemoteVideoEntity::class, RemoteVideoEntity_Table.idColumn, contentType)
                }
                3 -> {
                    selectionDataSource.selectIds(selectedIds, contentType)
                    queueItems(MusicMapper(), RemoteMusicEntity::class, RemoteMusicEntity_Table.idColumn, contentType)
                }
                4 -> {
                    selectionDataSource.selectIds(selectedIds, contentType)
                    queueItems(DocumentMapper(), RemoteDocumentEntity::class, RemoteDocumentEntity_Table.id, contentType)
                }
                else -> throw IllegalArgumentException("not a supported option")
            }
            // This runs only after queueing succeeds; if queueItems throws, the stored selection
            // stays in place.
            selectionDataSource.clear()
        }
    }

    /**
     * column must be the entity column that holds the ids stored in RestoreSelection's
     * entryIdColumn. type selects which stored selections apply and is also passed to DownloadJob.
     */
    private fun <T : RemoteMedia> queueItems(mapper: IMapper<in T, DownloadQueueEntity>, kc: KClass<T>, column: Property<Long>, type: Int) {

        // Ids of the selected entries of this content type
        val query = SQLite.select(RestoreSelection_Table.entryIdColumn)
            .from(RestoreSelection::class.java)
            .where(RestoreSelection_Table.typeColumn.eq(type.property))
        // This is a single statement with a subquery. For example, stored entries 7 and 9 of type
        // 1 select the photos whose idColumn is 7 or 9.
        val queried = SQLite.select()
            .from(kc.java)
            .where(column.`in`(query))
        Timber.d("Query for type ${queried.query}")
        // The query list is backed by a database cursor, so it is closed both on the empty return
        // below and after the inserts.
        val list = queried.flowQueryList()
        Timber.d("I found ${list.size} selected items")
        // With nothing selected, no rows are written and no job is added.
        if (list.isEmpty()) {
            list.close()
            return
        }
        // Mapping and inserting happen inside one transaction, so all rows for this type are
        // committed together.
        FlowManager.getDatabase(DownloadQueueDatabase::class.java)
            .executeTransaction { db ->
                val transform = ArrayList<DownloadQueueEntity>(list.size)
                list.forEach {
                    transform.add(mapper.map(it))
                }
                transform.forEach {
                    // The insert is passed the transaction's db, so every row joins the same
                    // transaction.
                    FlowManager.getModelAdapter(DownloadQueueEntity::class.java).insert(it, db)
                }
                list.close()
            }
        // While paused, the rows are still inserted and stay queued; only the job is withheld.
        if (queueStatusModel.isPaused) {
            Timber.d("Not adding job $type due to queue being paused")
            return
        }
        // One job is added per content type, not one per item.
        manager.addJobInBackground(DownloadJob(type))
    }

    fun restoreContacts() {
        manager.addJobInBackground(ContactRestoreJob(false))
    }

    /**
     * Stores all four id lists, runs restoreAll over them, then clears the store. Each step starts
     * only after the previous one completes, and an error in any step skips the rest, including
     * the clear.
     */
    fun restoreSelection(selectedIds: RestoreSelectionModel): Completable {

        return Completable.fromCallable {
            selectionDataSource.selectIds(selectedIds.photoIds, 1)
            selectionDataSource.selectIds(selectedIds.videoIds, 2)
            selectionDataSource.selectIds(selectedIds.musicIds, 3)
            selectionDataSource.selectIds(selectedIds.documentIds, 4)
        }
            .andThen(restoreAll())
            .andThen(Completable.fromCallable {
                selectionDataSource.clear()
            })
    }
}
