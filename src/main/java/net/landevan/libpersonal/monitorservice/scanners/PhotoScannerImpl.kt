/*
 * Scans the device image store and keeps a local photo table in step with it. scan resets the
 * shared run state and checks storage permission. It then walks either every image row
 * (scanPhotos) or only the given media ids (addPhotosByIds). Rows become entities through
 * parseDocument and buildEntity, which hash the file and check whether its md5 is already cached,
 * and the results are upserted. After a full walk, stored rows whose paths were not seen are
 * deleted. Analytics are then logged, and progress goes out through the provider, ending with an
 * idle value.
 */
package net.landevan.libpersonal.monitorservice.scanners

import android.app.Application
import android.content.ContentResolver
import android.database.Cursor
import android.provider.MediaStore

import io.reactivex.Single
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

import org.threeten.bp.Instant

import java.io.File

import javax.inject.Inject

import timber.log.Timber

import net.landevan.libcommon.cursor.Functions
import net.landevan.libcommon.cursor.queryWithLimit
import net.landevan.libcommon.devicecontent.ImageContract
import net.landevan.libcommon.md5.calculateMd5
import net.landevan.libcommon.permissions.canReadExternalStorage
import net.landevan.libpersonal.analytics.ScannerAnalytics
import net.landevan.libpersonal.analytics.currentTimeSeconds
import net.landevan.libpersonal.analytics.secondsSince
import net.landevan.libpersonal.cache.repository.data.local.LocalPhotoDataSource
import net.landevan.libpersonal.cache.repository.data.stored.LocalPhotoCacheDataSource
import net.landevan.libpersonal.data.dao.LocalPhotoEntity
import net.landevan.libpersonal.utils.Utils

class PhotoScannerImpl @Inject constructor(
    context: Application,
    private val contentResolver: ContentResolver,
    private val localPhotoDataSource: LocalPhotoDataSource,
    private val localPhotoCacheDataSource: LocalPhotoCacheDataSource,
    private val progressProvider: ScannerProgressLiveDataProvider,
    private val analytics: ScannerAnalytics
) :
    BaseScanner<LocalPhotoEntity>(),
    PhotoScanner {
    /**
     * Start of the current run in seconds; the final log line and reportAnalytics use it to
     * measure elapsed time.
     */
    private var scanStartTime = 0L
    private val canReadStorage: () -> Boolean = { context.canReadExternalStorage }
    /**
     * Count of new photos built in this run. It is a one-slot array so lambdas and parseDocument
     * share one mutable value, and it is reset at the start of each scan.
     */
    private val counter = intArrayOf(0)
    /**
     * Every path seen in the cursor during this run; removeStalePhotos treats any stored path
     * absent from it as gone.
     */
    private val localMedia = mutableListOf<String>()

    /**
     * Returns -1 without scanning when storage can't be read. An empty id list means a full scan;
     * otherwise only those ids are added.
     */
    override fun scan(modifiedIds: List<Long>): Single<Int> {
        scanStartTime = currentTimeSeconds()
        // Reset before either branch so counts and seen paths from an earlier run don't leak into
        // this one.
        counter[0] = 0
        localMedia.clear()
        if (!canReadStorage()) {
            Timber.w("Cannot read storage?")
            analytics.logNoReadPermission(1)
            return Single.just(-1)
        }
        return (if (modifiedIds.isEmpty()) scanPhotos() else addPhotosByIds(modifiedIds))
            .doFinally {
                Timber.d("Total duration of operation (${currentTimeSeconds() - scanStartTime} sec)")
                // With no arguments this publishes ScannerProgress(1), whose current and total are
                // both 0, so listeners see the scanner as idle.
                updateProgress()
            }
    }

    private fun scanPhotos(): Single<Int> = Single.fromCallable {
        if (!canReadStorage()) return@fromCallable -1
        Timber.d("Check on photos")
        // Stored paths the walk should skip. Entries with status 15 are left out, so their files
        // are rebuilt as if new.
        val photoPaths = localPhotoDataSource.getAll().filter { it.status != 15 }.map {
            it.path
        }.toList()
        val cursor: Cursor? = contentResolver.query(
            ImageContract.URI, ImageContract.PROJECTION, null,
            null, "datetaken DESC"
        )
        if (cursor == null) {
            Timber.d("[Check] - nothing returning")
            return@fromCallable -1
        }
        val size = cursor.count
        var index = 1
        Timber.d("[Check-photo] cursor size $size")
        // The callback advances a 1-based index against the cursor row count, e.g. the third row
        // of 40 publishes 3/40.
        val task = process(photoPaths, cursor) {
            updateProgress(index++, size)
        }.doOnTerminate { reportAnalytics() }
            .subscribe(Consumer { items ->
                localPhotoDataSource.upsertAll(items)
            }, Consumer<Throwable> { Timber.e(it, "Failure") }, Action {
                // Stale removal runs only on successful completion, after the upserts, using the
                // paths collected in localMedia.
                removeStalePhotos(localMedia)
            })
        addDisposable(task)
        Timber.d("[Photos] found ${counter[0]} new")
        counter[0]
    }

    /**
     * Column 2 of ImageContract.PROJECTION is read as the file path, here and in buildEntity.
     */
    fun Cursor.getPathFromCursor(): String = getString(2)

    /**
     * Records the path as seen, then returns the placeholder LocalPhotoEntity(-1) for paths
     * already known. Only otherwise does it build the entity, look up its md5 in the cache and
     * bump the new-photo counter.
     */
    override fun parseDocument(paths: List<String>, cursor: Cursor): LocalPhotoEntity {
        val path = cursor.getPathFromCursor()
        localMedia.add(path)
        if (paths.contains(path)) {
            return LocalPhotoEntity(-1)
        }

        val localPhoto = cursor.buildEntity()
        localPhoto.uploaded = localPhotoCacheDataSource.isCached(localPhoto.md5)
        counter[0]++
        return localPhoto
    }

    private fun addPhotosByIds(ids: List<Long>): Single<Int> {
        return Single.fromCallable {
            Timber.d("Photo ids $ids")
            // Restricts the query to rows whose image _ID is one of the requested ids.
            val selection = Functions.buildIdSelection(ids, MediaStore.Images.Media._ID)
            val addedPhotos = mutableListOf<LocalPhotoEntity>()
            val cursor = contentResolver.query(ImageContract.URI, ImageContract.PROJECTION, selection, null, null)
            cursor?.use {
                val total = ids.size
                var current = 1
                // Progress uses the requested id count as its total, e.g. 5 ids with 4 matching
                // rows end at 4/5.
                while (cursor.moveToNext()) {
                    updateProgress(current++, total)
                    // An empty path list means no row is skipped as known. Entities with a
                    // negative id, such as those for missing or empty files, are dropped.
                    val localPhoto = parseDocument(emptyList(), cursor)
                    if (localPhoto.id >= 0) {
                        addedPhotos.add(localPhoto)
                    }
                }
            }
            localPhotoDataSource.upsertAll(addedPhotos)
            Timber.d("Added ${addedPhotos.size} photos to")
            // Logged with completed set to false, unlike the full walk, which uses the default
            // true.
            reportAnalytics(false)
            addedPhotos.size
        }

    }

    /**
     * Reads columns by position: 0 media id, 1 size, 2 path, 3 date taken, 4 title.
     */
    private fun Cursor.buildEntity(): LocalPhotoEntity {
        val path = getString(2)
        val size = getLong(1)
        val dateTaken = getLong(3)

        val f = File(path)
        val photoEntity = LocalPhotoEntity()

        // A missing or zero-length file yields an entity with id -1 and nothing else set, so no
        // md5 is computed for it.
        if (!f.exists() || f.length() == 0L) {
            photoEntity.id = -1
            return photoEntity
        }

        val md5 = f.calculateMd5()
        val timestamp = Instant.now().epochSecond

        // Date taken arrives in milliseconds and is stored in seconds, e.g. 5000 becomes 5; zero
        // or negative values become 0.
        photoEntity.dateTaken = if (dateTaken > 0) dateTaken / 1000 else 0
        photoEntity.dateAdded = timestamp
        // A size of 0 from the image store falls back to the file length on disk.
        photoEntity.size = if (size == 0L) f.length() else size
        photoEntity.path = path
        photoEntity.md5 = md5
        photoEntity.mediaId = getLong(0)
        photoEntity.title = getString(4)
        photoEntity.filename = Utils.getFileName(path)
        return photoEntity
    }

    /**
     * Runs two passes: rows whose paths are not in paths, then rows the data source reports as
     * zero-size. Each pass deletes those rows and clears their in-processing state in the cache.
     */
    private fun removeStalePhotos(paths: List<String>) {
        val allPhotos = localPhotoDataSource.getAll()
        val removed = allPhotos.filter { !paths.contains(it.path) }.toList()
        localPhotoDataSource.deleteByPaths(removed.map { it.path })
        localPhotoCacheDataSource.clearInProcessing(removed.map { it.path })
        Timber.d("Removed ${removed.size} photos")
        val zeroSizeFiles = localPhotoDataSource.getAllZeroSizeFiles()
        localPhotoDataSource.deleteByPaths(zeroSizeFiles)
        localPhotoCacheDataSource.clearInProcessing(zeroSizeFiles)
        Timber.d("Removed ${zeroSizeFiles.size} zero size files")
    }

    /**
     * Scanner delay is the first not-uploaded row's dateAdded minus the image store's DATE_ADDED
     * for that path, e.g. 1000 minus 940 gives 60. It stays 0 when getFirstNotUploaded returns
     * null.
     */
    private fun reportAnalytics(completed: Boolean = true) {
        val firstNotUploaded = localPhotoDataSource.getFirstNotUploaded()
        var scannerDelay = 0L
        if (firstNotUploaded != null) {
            val lastItemDateAdded = getDateAddedByPath(firstNotUploaded.path)
            Timber.i("lastItemDateAdded = $lastItemDateAdded, scannerDelay = ${firstNotUploaded.dateAdded - lastItemDateAdded}")
            scannerDelay = firstNotUploaded.dateAdded - lastItemDateAdded
        }
        if (counter[0] == 0) {
            // nothing new was found, so no delay is reported
            scannerDelay = -1
        }
        analytics.logCompletedScan(1, secondsSince(scanStartTime), scannerDelay, completed)
    }

    /**
     * Returns 0 when the cursor is null or has no row for the path; at most one row is requested.
     */
    private fun getDateAddedByPath(path: String): Long {
        var dateAdded = 0L
        val cursor: Cursor? = contentResolver.queryWithLimit(
            ImageContract.URI,
            arrayOf(MediaStore.Images.Media.DATE_ADDED),
            MediaStore.Images.Media.DATA + " = ?", arrayOf(path),
            "datetaken", false,
            1
        )
        cursor?.use {
            if (cursor.moveToNext()) {
                val dateAddedIndex: Int = cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED)
                dateAdded = cursor.getLong(dateAddedIndex)
            }
        }
        return dateAdded
    }

    /**
     * A total of 0 publishes the idle default, with current and total both 0; otherwise it
     * publishes the given pair.
     */
    private fun updateProgress(current: Int = 0, total: Int = 0) {
        val progress = if (total == 0) ScannerProgress(
            1
        ) else ScannerProgress(
            1,
            current,
            total
        )
        progressProvider.publishProgress(progress)
    }
}
