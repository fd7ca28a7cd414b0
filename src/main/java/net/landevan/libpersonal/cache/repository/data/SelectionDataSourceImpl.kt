/*
 * Keeps restore selections in the RestoreSelection table, where the type column tells photos (1),
 * videos (2), music (3) and documents (4) apart. addConversation, removeConversation,
 * toggleConversation and removeSelectedConversation each start a background job on the database
 * scheduler. That job finds status-0 entries of one media kind whose file column contains the
 * device id, and saves one RestoreSelection row per entry. selectAll, clearAllSelections,
 * startSelection and commitSelection each delete one type's rows on the calling thread. selectIds
 * and getSelectedIds write and read a type's ids directly, while conversations is a separate
 * in-memory string list that touches no table.
 */
package net.landevan.libpersonal.cache.repository.data

import timber.log.Timber

import com.raizlabs.android.dbflow.config.FlowManager
import com.raizlabs.android.dbflow.sql.language.Delete
import com.raizlabs.android.dbflow.sql.language.SQLite
import com.raizlabs.android.dbflow.sql.language.Select
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.Single
import java.util.concurrent.Callable
import javax.inject.Inject
import net.landevan.libcommon.reactive.AppRxSchedulers
import net.landevan.libpersonal.cache.db.CacheDatabase
import net.landevan.libpersonal.cache.model.RemoteDocumentEntity
import net.landevan.libpersonal.cache.model.RemoteDocumentEntity_Table
import net.landevan.libpersonal.cache.model.RemoteMusicEntity
import net.landevan.libpersonal.cache.model.RemoteMusicEntity_Table
import net.landevan.libpersonal.cache.model.RemotePhotoEntity
import net.landevan.libpersonal.cache.model.RemotePhotoEntity_Table
import net.landevan.libpersonal.cache.model.RemoteVideoEntity
import net.landevan.libpersonal.cache.model.RemoteVideoEntity_Table
import net.landevan.libpersonal.cache.model.RestoreSelection
import net.landevan.libpersonal.cache.model.RestoreSelection_Table

class SelectionDataSourceImpl
@Inject constructor(
    private val schedulers: AppRxSchedulers
) : SelectionDataSource {
    // Backing store for conversations. The getter hands out this same mutable list rather than a
    // copy, and the setter replaces its contents in place.
    private val selectedConversations = mutableListOf<String>()
    override var conversations: List<String>
        get() = selectedConversations
        set(value) {
            selectedConversations.clear()
            selectedConversations.addAll(value)
        }

    // Holds the subscription of every background selection job started below.
    private val disposables = CompositeDisposable()

    // Deletes rows of every type at once, synchronously on the caller's thread; the logged figure
    // is whatever count() returns for the delete.
    override fun clear() {
        val cleared = Delete()
            .from(RestoreSelection::class.java)
            .count()
        Timber.d("Deleted %d selections", cleared)
    }

    // Despite its name, this selects music (type 3) for the device; it returns at once and reports
    // the outcome only through the SelectAllMusic log callbacks.
    override fun addConversation(deviceId: String) {
        Timber.d("Selecting sync music for device -> %s", deviceId)
        disposables.add(
            Completable.fromAction { selectMusic(deviceId) }
                .subscribeOn(schedulers.database)
                .subscribe(SelectAllMusicSuccess, SelectAllMusicFailure)
        )
    }

    // Despite its name, this selects videos (type 2) for the device in the background, the same
    // way as addConversation.
    override fun removeConversation(deviceId: String) {
        Timber.d("Selecting sync videos for device -> %s", deviceId)
        disposables.add(
            Completable.fromAction { selectVideos(deviceId) }
                .subscribeOn(schedulers.database)
                .subscribe(SelectAllVideosSuccess, SelectAllVideosFailure)
        )
    }

    // Despite its name, this selects photos (type 1) for the device in the background, the same
    // way as addConversation.
    override fun toggleConversation(deviceId: String) {
        Timber.d("Selecting sync photos for device -> %s", deviceId)
        disposables.add(
            Completable.fromAction { selectPhotos(deviceId) }
                .subscribeOn(schedulers.database)
                .subscribe(SelectAllPhotosSuccess, SelectAllPhotosFailure)
        )
    }

    // Empties only the in-memory list; no table rows are touched.
    override fun clearConversations() {
        selectedConversations.clear()
    }

    // Selects documents (type 4) for the device in the background, the same way as
    // addConversation.
    override fun removeSelectedConversation(deviceId: String) {
        Timber.d("Selecting sync documents for device -> %s", deviceId)
        disposables.add(
            Completable.fromAction { selectDocuments(deviceId) }
                .subscribeOn(schedulers.database)
                .subscribe(SelectAllDocumentsSuccess, SelectAllDocumentsFailure)
        )
    }

    // Undoes what addConversation saves, by removing all type 3 rows whatever device they came
    // from.
    override fun selectAll() {
        // selection type 3: music
        val conditions = RestoreSelection_Table.typeColumn.eq(3)
        val deleted =
            Delete().from(RestoreSelection::class.java)
                .where(conditions)
                .count()
        Timber.d("Deleted %d music selections", deleted)
    }

    // Undoes what removeConversation saves, by removing all type 2 rows.
    override fun clearAllSelections() {
        // selection type 2: videos
        val conditions = RestoreSelection_Table.typeColumn.eq(2)
        val deleted =
            Delete().from(RestoreSelection::class.java)
                .where(conditions)
                .count()
        Timber.d("Deleted %d video selections", deleted)
    }

    // Undoes what removeSelectedConversation saves, by removing all type 4 rows.
    override fun startSelection() {
        // selection type 4: documents
        val conditions = RestoreSelection_Table.typeColumn.eq(4)
        val deleted =
            Delete().from(RestoreSelection::class.java)
                .where(conditions)
                .count()
        Timber.d("Deleted %d document selections", deleted)
    }

    // The list is read when a subscriber subscribes, not when this is called, and the emitted
    // object is the live backing list itself.
    override fun observeConversations(): Single<List<String>> =
        Single.fromCallable(
            Callable<List<String>> { conversations }
        )

    // Undoes what toggleConversation saves, by removing all type 1 rows.
    override fun commitSelection() {
        // selection type 1: photos
        val conditions = RestoreSelection_Table.typeColumn.eq(1)
        val deleted =
            Delete().from(RestoreSelection::class.java)
                .where(conditions)
                .count()
        Timber.d("Deleted %d photo selections", deleted)
    }

    // Replaces one type's selection in a single transaction, deleting first and then saving. For
    // example, selectIds([5, 9], 1) clears the type 1 rows and saves entryIds 5 and 9, while an
    // empty list just clears that type.
    override fun selectIds(selectedIds: List<Long>, type: Int) {
        FlowManager.getDatabase(CacheDatabase::class.java)
            .executeTransaction { db ->
                // replaces any earlier selection of the same type
                val deleted = SQLite.delete()
                    .from(RestoreSelection::class.java)
                    .where(RestoreSelection_Table.typeColumn.eq(type))
                    .count(db)
                Timber.d("deleted %d previously selected items", deleted)
                // Each id gets a fresh model that is saved through the transaction's db handle, so
                // these saves commit or roll back together with the delete above.
                selectedIds.forEach {
                    val selection = RestoreSelection()
                    selection.entryId = it
                    selection.type = type
                    FlowManager.getModelAdapter(RestoreSelection::class.java)
                        .save(selection, db)
                }
            }
    }

    // The query is deferred until subscription and has no subscribeOn, so it runs on the
    // subscriber's thread. It reads only the entryId column, and a type with no rows yields an
    // empty list.
    override fun getSelectedIds(type: Int): Single<List<Long>> =
        Single.fromCallable(
            Callable<List<Long>> {
                SQLite.select(RestoreSelection_Table.entryIdColumn)
                    .from(RestoreSelection::class.java)
                    .where(RestoreSelection_Table.typeColumn.eq(type))
                    .queryList()
                    .map { it.entryId }
            }
        )

    // The device id is wrapped in wildcards, so "abc" becomes "%abc%" and matches any file value
    // containing abc. The extra status 0 condition is added to the same where clause.
    private fun selectDocuments(deviceId: String) {
        val conditions = RemoteDocumentEntity_Table.file.like("%$deviceId%")
        // only entries with upload status 0
        val list = Select().from(RemoteDocumentEntity::class.java)
            .where(conditions)
            .apply { and(RemoteDocumentEntity_Table.status.`is`(0)) }
            .flowQueryList()
        // The saves share one transaction. An exception escapes the Completable action and is
        // logged by SelectAllDocumentsFailure.
        FlowManager.getDatabase(CacheDatabase::class.java)
            .executeTransaction { db ->
                Timber.d("Processing %d selected documents", list.size)
                val selections =
                    list.map { it.id }
                // Earlier type 4 rows are not removed here; startSelection is what deletes them.
                selections.forEach {
                    val selection = RestoreSelection()
                    selection.entryId = it
                    // Type 4 ties these rows to startSelection's delete and to getSelectedIds(4).
                    selection.type = 4
                    FlowManager.getModelAdapter(RestoreSelection::class.java)
                        .save(selection, db)
                }
            }
    }

    // Same steps as selectDocuments, but for photo entries, saved as type 1.
    private fun selectPhotos(deviceId: String) {
        val list = Select().from(RemotePhotoEntity::class.java)
            .where(RemotePhotoEntity_Table.fileColumn.like("%$deviceId%"))
            .apply { and(RemotePhotoEntity_Table.statusColumn.`is`(0)) }
            .flowQueryList()
        FlowManager.getDatabase(CacheDatabase::class.java)
            .executeTransaction { db ->
                Timber.d("Processing %d selected photos", list.size)
                val selections =
                    list.map { it.id }
                selections.forEach {
                    val selection = RestoreSelection()
                    selection.entryId = it
                    // Type 1 ties these rows to commitSelection's delete and to getSelectedIds(1).
                    selection.type = 1
                    FlowManager.getModelAdapter(RestoreSelection::class.java)
                        .save(selection, db)
                }
            }
    }

    // Same steps as selectDocuments, but for video entries, saved as type 2.
    private fun selectVideos(deviceId: String) {
        val list = Select().from(RemoteVideoEntity::class.java)
            .where(RemoteVideoEntity_Table.fileColumn.like("%$deviceId%"))
            .apply { and(RemoteVideoEntity_Table.statusColumn.`is`(0)) }
            .flowQueryList()
        FlowManager.getDatabase(CacheDatabase::class.java)
            .executeTransaction { db ->
                Timber.d("Processing %d selected videos", list.size)
                val selections =
                    list.map { it.id }
                selections.forEach {
                    val selection = RestoreSelection()
                    selection.entryId = it
                    // Type 2 ties these rows to clearAllSelections' delete and to
                    // getSelectedIds(2).
                    selection.type = 2
                    FlowManager.getModelAdapter(RestoreSelection::class.java)
                        .save(selection, db)
                }
            }
    }

    // Same steps as selectDocuments, but for music entries, saved as type 3.
    private fun selectMusic(deviceId: String) {
        val list = Select().from(RemoteMusicEntity::class.java)
            .where(RemoteMusicEntity_Table.fileColumn.like("%$deviceId%"))
            .apply { and(RemoteMusicEntity_Table.statusColumn.`is`(0)) }
            .flowQueryList()
        FlowManager.getDatabase(CacheDatabase::class.java)
            .executeTransaction { db ->
                Timber.d("Processing %d selected music", list.size)
                val selections =
                    list.map { it.id }
                selections.forEach {
                    val selection = RestoreSelection()
                    selection.entryId = it
                    // Type 3 ties these rows to selectAll's delete and to getSelectedIds(3).
                    selection.type = 3
                    FlowManager.getModelAdapter(RestoreSelection::class.java)
                        .save(selection, db)
                }
            }
    }
}
