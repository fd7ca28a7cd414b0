/*
 * Persists backup selections as BackupSelection rows, each an entryId plus a type number, in the
 * CloudDatabase through DBFlow, and keeps a list of conversations in memory. Each setter and
 * selectAll method first deletes every row of its type, then saves the new IDs in one transaction,
 * so a new selection replaces the old one instead of merging with it. The selected* getters query
 * the database on every read and never cache. Conversations are never written to the database.
 */
package net.landevan.libpersonal.data.model

import com.raizlabs.android.dbflow.config.FlowManager
import com.raizlabs.android.dbflow.sql.language.SQLite
import io.reactivex.Observable
import javax.inject.Inject
import javax.inject.Singleton
import net.landevan.libpersonal.cache.model.BackupSelection
import net.landevan.libpersonal.cache.model.BackupSelection_Table
import net.landevan.libpersonal.cache.repository.data.local.LocalDocumentDataSource
import net.landevan.libpersonal.cache.repository.data.local.LocalMusicDataSource
import net.landevan.libpersonal.cache.repository.data.local.LocalPhotoDataSource
import net.landevan.libpersonal.cache.repository.data.local.LocalVideoDataSource
import net.landevan.libpersonal.configuration.database.CloudDatabase

@Singleton
/**
 * Stores which media are selected for backup and holds the selected conversations.
 * Selection types: 1 = photos, 2 = videos, 3 = music files, 4 = documents.
 */
class SelectionModel @Inject constructor(
    private val photoSource: LocalPhotoDataSource,
    private val videoSource: LocalVideoDataSource,
    private val musicSource: LocalMusicDataSource,
    private val documentSource: LocalDocumentDataSource,
) {
    /**
     * Lives only in this object, so it starts empty whenever a new SelectionModel is created.
     */
    private val conversations = mutableListOf<String>()

    /**
     * Emits the backing list object itself once and then completes. Later calls to
     * setConversations are not pushed to subscribers, but they change the list those subscribers
     * already hold.
     */
    fun observeConversations(): Observable<List<String>> = Observable.create { emitter ->
        emitter.onNext(conversations)
        emitter.onComplete()
    }

    fun selectAllVideos() {
        // Without this delete, the old type-2 rows would stay next to the newly saved ones.
        clearVideoSelection()
        saveSelectionIds(2, videoSource.getAllSortedByDateFlow().map { it.id })
    }

    fun selectAllMusicFiles() {
        clearMusicSelection()
        saveSelectionIds(3, musicSource.getAllSortedByDateFlow().map { it.id })
    }

    fun selectAllDocuments() {
        clearDocumentSelection()
        saveSelectionIds(
            4,
            documentSource.getAllSortedByDateFlow().map { it.id }
        )
    }

    fun selectAllPhotos() {
        clearPhotoSelection()
        saveSelectionIds(1, photoSource.getAllSortedByDateFlow().map { it.id })
    }

    /**
     * Reads only the entryId column of rows whose type equals backupType. The result is empty when
     * none match, and its order is whatever the query returns.
     */
    private fun getSelection(backupType: Int): List<Long> =
        SQLite.select(BackupSelection_Table.entryId)
            .from(BackupSelection::class.java)
            .where(BackupSelection_Table.type.`is`(backupType))
            .queryList()
            .map { it.entryId }

    /**
     * The pickers' names for setSelectedPhotos, setSelectedVideos and setSelectedMusicFiles.
     */
    fun selectPhotos(photos: List<Long>) = setSelectedPhotos(photos)

    fun selectVideos(videos: List<Long>) = setSelectedVideos(videos)

    fun selectMusicFiles(musicFileIds: List<Long>) = setSelectedMusicFiles(musicFileIds)

    val selectedPhotos: List<Long>
        get() = getSelection(1)

    /**
     * Null and an empty list both leave type 1 with no rows. For example, setSelectedPhotos(null)
     * deletes every photo row and saves nothing.
     */
    fun setSelectedPhotos(photos: List<Long>?) {
        clearPhotoSelection()
        saveSelectionIds(1, photos)
    }

    val selectedVideos: List<Long>
        get() = getSelection(2)

    fun setSelectedVideos(videos: List<Long>?) {
        clearVideoSelection()
        saveSelectionIds(2, videos)
    }

    /**
     * Gets the selected Music File IDs.
     *
     * @return A list of IDs (long).
     */
    val selectedMusicFiles: List<Long>
        get() = getSelection(3)

    fun setSelectedMusicFiles(musicFileIds: List<Long>?) {
        clearMusicSelection()
        saveSelectionIds(3, musicFileIds)
    }

    val selectedDocuments: List<Long>
        get() = getSelection(4)

    fun setSelectedDocuments(documentIds: List<Long>?) {
        clearDocumentSelection()
        saveSelectionIds(4, documentIds)
    }

    /**
     * Returns the live backing list, not a copy, so later set and clear calls change what the
     * caller sees.
     */
    fun getConversations(): List<String> = conversations

    fun setConversations(conversations: List<String>) {
        this.conversations.clear()
        this.conversations.addAll(conversations)
    }

    fun clearConversations() {
        conversations.clear()
    }

    /**
     * Removes the rows of all four media types but leaves the in-memory conversations untouched.
     */
    fun clearSelection() {
        clearPhotoSelection()
        clearVideoSelection()
        clearMusicSelection()
        clearDocumentSelection()
    }

    fun clearPhotoSelection() {
        deleteSelectionOfType(1)
    }

    fun clearVideoSelection() {
        deleteSelectionOfType(2)
    }

    fun clearMusicSelection() {
        deleteSelectionOfType(3)
    }

    fun clearDocumentSelection() {
        deleteSelectionOfType(4)
    }

    /**
     * Deletes only rows of the given type, leaving the other types as they are. A type that has no
     * rows is left unchanged.
     */
    fun deleteSelectionOfType(type: Int) {
        SQLite.delete()
            .from(BackupSelection::class.java)
            .where(BackupSelection_Table.type.`is`(type))
            .execute()
    }

    /**
     * A null list skips the transaction entirely. Otherwise every ID becomes a row saved inside a
     * single database transaction. For example, (3, [10, 11]) saves the rows entryId 10 type 3 and
     * entryId 11 type 3.
     */
    fun saveSelectionIds(backupType: Int, selectionIds: List<Long>?) {
        selectionIds?.let { ids ->
            FlowManager.getDatabase(CloudDatabase::class.java).executeTransaction { db ->
                ids.map { BackupSelection(entryId = it, type = backupType) }
                    .forEach { FlowManager.getModelAdapter(BackupSelection::class.java).save(it, db) }
            }
        }
    }
}
