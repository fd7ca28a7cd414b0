/*
 * Keeps a local table of device audio tracks in step with MediaStore. scan() resets per-run state
 * and checks storage permission, then either walks every MediaStore audio row when no ids are
 * given or loads only the given ids. Rows pass through parseDocument and buildEntity, which hash
 * each file and mark it uploaded when its MD5 is already cached, and the results are upserted into
 * LocalMusicDataSource. A full walk then deletes stored tracks whose paths were not seen. Both
 * paths publish progress and send timing and upload lag to analytics. startTime, counter and
 * scannedPaths are instance fields reset at the start of each scan.
 */
package net.landevan.libpersonal.monitorservice.scanners

import android.app.Application
import android.content.ContentResolver
import android.database.Cursor
import android.provider.MediaStore

import io.reactivex.Single

import org.threeten.bp.Instant

import java.io.File

import javax.inject.Inject

import timber.log.Timber

import net.landevan.libcommon.cursor.Functions
import net.landevan.libcommon.cursor.queryWithLimit
import net.landevan.libcommon.devicecontent.AudioContract
import net.landevan.libcommon.md5.calculateMd5
import net.landevan.libcommon.permissions.canReadExternalStorage
import net.landevan.libpersonal.analytics.ScannerAnalytics
import net.landevan.libpersonal.analytics.currentTimeSeconds
import net.landevan.libpersonal.analytics.secondsSince
import net.landevan.libpersonal.cache.repository.data.local.LocalMusicDataSource
import net.landevan.libpersonal.cache.repository.data.stored.LocalMusicCacheDataSource
import net.landevan.libpersonal.data.dao.LocalMusicEntity
import net.landevan.libpersonal.utils.Utils

/**
 * Scan local audio files
 */
internal class AudioScannerImpl @Inject
constructor(
        context: Application,
        private val contentResolver: ContentResolver,
        private val localMusicDataSource: LocalMusicDataSource,
        private val localMusicCacheDataSource: LocalMusicCacheDataSource,
        private val progressProvider: ScannerProgressLiveDataProvider,
        private val analytics: ScannerAnalytics
) : BaseScanner<LocalMusicEntity>(), AudioScanner {

    // Wrapped in a lambda so the permission is checked anew on every scan rather than once at
    // construction.
    private val canReadStorage = { context.canReadExternalStorage }
    // One-slot array used as a mutable count of entities built by parseDocument in the current
    // run.
    private val counter = intArrayOf(0)
    // Every path parseDocument sees in a run, whether known or new; deleteMissingTracks keeps only
    // the stored tracks in this list.
    private val scannedPaths = ArrayList<String>()
    private var startTime: Long = 0

    // Removes stored tracks whose path was not seen in the scan, then any stored zero-size
    // entries, and clears their in-processing state in the cache. Example: with a, b and c stored
    // and a and c scanned, b is removed.
    private fun deleteMissingTracks(paths: List<String>) {
        val all = localMusicDataSource.getAll()
        val toRemove = all.filter { entity ->
            !paths.contains(entity.path)
        }.toList()
        localMusicDataSource.deleteByPaths(toRemove.map { entity -> entity.path })
        localMusicCacheDataSource.clearInProcessing(toRemove.map { entity -> entity.path })
        Timber.d("Removed " + toRemove.size + " tracks")
        val zeroSizeTracks = localMusicDataSource.getAllZeroSizeFiles()
        localMusicDataSource.deleteByPaths(zeroSizeTracks)
        localMusicCacheDataSource.clearInProcessing(zeroSizeTracks)
        Timber.d("Removed " + zeroSizeTracks.size + " zero size files")
    }

    // Unlike scanExistingTracks, the query, parsing and upsert run as soon as this is called; the
    // Single only carries the count of new tracks.
    private fun addNewTracks(ids: List<Long>): Single<Int> {
        val selection = Functions.buildIdSelection(ids, MediaStore.Audio.Media._ID)
        val newTracks = ArrayList<LocalMusicEntity>()
        val cursor = contentResolver.query(AudioContract.URI, AudioContract.PROJECTION, selection, null, null)
        cursor?.use {
            // Progress runs from 1 to ids.size. If some ids no longer exist, the cursor has fewer
            // rows and progress stops short of size.
            var count = 1
            val size = ids.size
            while (cursor.moveToNext()) {
                reportProgress(count++, size)
                // An empty known-path list means no row is skipped as existing. Rows that
                // buildEntity rejects come back with id -1 and fail the check below.
                val entity = parseDocument(listOf(), cursor)
                if (entity.id >= 0L) {
                    newTracks.add(entity)
                }
            }
        }
        localMusicDataSource.upsertAll(newTracks)
        Timber.d("Added " + newTracks.size + " audio tracks")
        // false marks this incremental run in the completed-scan event; the full scan sends the
        // default true.
        reportResult(false)
        return Single.just(newTracks.size)
    }

    // Returns -1 without scanning when storage cannot be read. An empty id list means a full
    // rescan; otherwise only those ids are added.
    override fun scan(modifiedIds: List<Long>): Single<Int> {
        startTime = currentTimeSeconds()
        counter[0] = 0
        scannedPaths.clear()
        if (!canReadStorage()) {
            analytics.logNoReadPermission(3)
            return Single.just(-1)
        }
        return (if (modifiedIds.isEmpty()) scanExistingTracks() else addNewTracks(modifiedIds))
                .doFinally {
                    // The default arguments publish a zeroed progress, which clears the indicator
                    // once the Single terminates.
                    reportProgress()
                    Timber.d("Total duration of operation (" + (currentTimeSeconds() - startTime) + " sec)")
                }
    }

    // Records the path before the known-path check, so deleteMissingTracks keeps every track that
    // is still present. The counter rises for every path not in the list, including files that
    // buildEntity then rejects.
    override fun parseDocument(paths: List<String>, cursor: Cursor): LocalMusicEntity {
        val path = cursor.path
        scannedPaths.add(path)
        if (paths.contains(path)) {
            // already exists in the database
            return LocalMusicEntity(-1)
        }
        val entity = buildEntity(cursor)
        // A matching MD5 in the upload cache marks the track as already uploaded.
        entity.uploaded = localMusicCacheDataSource.isCached(entity.md5)
        counter[0]++
        return entity
    }

    // Upload lag is the stored dateAdded of the first not-uploaded track minus MediaStore's
    // DATE_ADDED for its path, both in seconds: stored 1000100 and MediaStore 1000000 give 100.
    // With no such track the lag is 0, and it is sent as -1 when no entity was built this run.
    private fun reportResult(result: Boolean = true) {
        val firstNotUploadedTrack = localMusicDataSource.getFirstNotUploaded()
        val secondsDiff =
                if (firstNotUploadedTrack != null) firstNotUploadedTrack.dateAdded - queryDateAdded(firstNotUploadedTrack.path)
                else 0L
        analytics.logCompletedScan(
                3,
                secondsSince(startTime),
                if (counter[0] == 0) -1 else secondsDiff,
                result
        )
    }

    // Reads DATE_ADDED from the first MediaStore row whose _data equals the path. Returns 0 when
    // no row matches or there is no cursor.
    private fun queryDateAdded(path: String): Long {
        val trackCursor = contentResolver.queryWithLimit(AudioContract.URI, arrayOf(MediaStore.Audio.Media.DATE_ADDED), "_data = ?", arrayOf(path), MediaStore.Audio.Media.DATE_ADDED, false, 1)
        trackCursor?.use {
            if (trackCursor.moveToNext()) {
                return trackCursor.getLong(trackCursor.getColumnIndex(MediaStore.Audio.Media.DATE_ADDED))
            }
        }
        return 0
    }

    // Column indices follow the order of AudioContract.PROJECTION, so changing that projection
    // means updating these reads and Cursor.path.
    private fun buildEntity(cursor: Cursor): LocalMusicEntity {
        val path = cursor.getString(2)
        val size = cursor.getLong(3)
        val file = File(path)
        val entity = LocalMusicEntity()
        // Missing or empty files get id -1 so callers drop them, and no hash is computed for them.
        if (!file.exists() || file.length() == 0L) {
            entity.id = -1
            return entity
        }
        // Hashes the whole file, which makes this the main per-track cost of a scan.
        val md5 = file.calculateMd5()
        val now = Instant.now()
        // dateAdded is when this scan stored the track, not MediaStore's date; reportResult relies
        // on that difference.
        entity.dateAdded = now.epochSecond
        // When MediaStore reports a size of 0, the file's length on disk is used instead.
        entity.size = if (size == 0L) file.length() else size
        entity.path = path
        entity.md5 = md5
        entity.albumId = cursor.getLong(1)
        entity.mediaId = cursor.getLong(0)
        entity.artist = cursor.getString(4)
        entity.title = cursor.getString(5)
        entity.duration = cursor.getLong(6)
        entity.filename = Utils.getFileName(path)
        return entity
    }

    private fun reportProgress(count: Int = 0, size: Int = 0) {
        // A size of zero always yields a zeroed progress, whatever the count.
        val progress =
                if (size == 0) ScannerProgress(3, 0, 0)
                else ScannerProgress(3, count, size)
        progressProvider.publishProgress(progress)
    }

    // Reads every MediaStore audio row, newest first, and returns -1 if the query gives no cursor.
    private fun scanExistingTracks(): Single<Int> {
        return Single.fromCallable {
            Timber.d("Check on audio")
            val cursor = contentResolver.query(
                    AudioContract.URI,
                    AudioContract.PROJECTION,
                    null,
                    null,
                    MediaStore.Audio.Media.DATE_ADDED + " DESC"
            ) ?: return@fromCallable -1
            val flow = localMusicDataSource.getAll()
            // Stored paths whose status is not 15 count as known and are skipped. Other stored
            // tracks are parsed again.
            val paths = flow
                    .filter { entity -> entity.status != 15 }
                    .map { entity -> entity.path }
                    .toList()
            var counter = 1
            val size = cursor.count
            Timber.d("found a total of $size tracks")

            // Each emitted batch is upserted, completion prunes tracks missing from scannedPaths,
            // and any termination reports the result. The subscription is handed to addDisposable.
            val disposable = process(paths, cursor) { reportProgress(counter++, size) }
                    .doOnTerminate { reportResult() }
                    .subscribe({ newItems ->
                        localMusicDataSource.upsertAll(newItems)
                    }, { throwable ->
                        Timber.d("Failure")
                    }) { deleteMissingTracks(scannedPaths) }
            addDisposable(disposable)
            Timber.d("[Tracks] found ${this@AudioScannerImpl.counter[0]} new")
            // The value is read once subscribe returns, so it counts only the entities parsed by
            // then.
            this@AudioScannerImpl.counter[0]
        }
    }

    private val Cursor.path: String
        get() = getString(2)
}
