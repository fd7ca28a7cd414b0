/*
 * Finds documents of supported file types in the MediaStore files table and stores new ones in the
 * local document store. scan resets the per-scan state and checks read permission, then runs
 * either a full scan or a scan by ids. Both hand rows to parseDocument, which counts accepted
 * entities and records every supported path. After a full scan, stored documents whose paths were
 * not seen are deleted. Progress goes to the shared provider and is reset when the Single ends.
 */
package net.landevan.libpersonal.monitorservice.scanners

import android.app.Application
import android.content.ContentResolver
import android.database.Cursor
import android.provider.MediaStore

import io.reactivex.Single

import java.io.File
import java.util.Locale

import javax.inject.Inject

import org.threeten.bp.Instant

import timber.log.Timber

import net.landevan.libcommon.cursor.Functions
import net.landevan.libcommon.devicecontent.FileContract
import net.landevan.libcommon.files.SupportedFileTypes
import net.landevan.libcommon.md5.calculateMd5
import net.landevan.libcommon.permissions.canReadExternalStorage
import net.landevan.libpersonal.analytics.ScannerAnalytics
import net.landevan.libpersonal.analytics.currentTimeSeconds
import net.landevan.libpersonal.analytics.secondsSince
import net.landevan.libpersonal.cache.repository.data.local.LocalDocumentDataSource
import net.landevan.libpersonal.cache.repository.data.stored.LocalDocumentCacheDataSource
import net.landevan.libpersonal.data.dao.LocalDocumentEntity
import net.landevan.libpersonal.utils.Utils

/**
 * Scans the MediaStore files table for supported document types into the local document store.
 */
class DocumentScannerImpl @Inject constructor(
    private val context: Application,
    private val contentResolver: ContentResolver,
    private val localDocumentDataSource: LocalDocumentDataSource,
    private val localDocumentCacheDataSource: LocalDocumentCacheDataSource,
    private val progressProvider: ScannerProgressLiveDataProvider,
    private val analytics: ScannerAnalytics
) : BaseScanner<LocalDocumentEntity>(), DocumentScanner {

    private var startTime = 0L
    /**
     * Number of entities parseDocument accepted in the current scan; scan resets it and the full
     * scan returns it.
     */
    private val counter = intArrayOf(0)
    /**
     * Every supported path met in the current full scan, known ones included, so
     * removeStaleDocuments keeps their rows.
     */
    private val scannedPaths = mutableListOf<String>()

    /**
     * The reset state belongs to the instance, so two scans running at once on one scanner share
     * it.
     */
    override fun scan(modifiedIds: List<Long>): Single<Int> {
        startTime = currentTimeSeconds()
        counter[0] = 0
        scannedPaths.clear()
        if (!context.canReadExternalStorage) {
            analytics.logNoReadPermission(4)
            // -1 marks unreadable storage; no progress is published on this path.
            return Single.just(-1)
        }
        // doFinally publishes (0, 0), which becomes the bare ScannerProgress(4), whether the scan
        // succeeds, fails or is disposed.
        return (if (modifiedIds.isEmpty()) scanAll() else scanByIds(modifiedIds))
            .doFinally { publishProgress(0, 0) }
    }

    private fun scanAll(): Single<Int> = Single.fromCallable {
        // Stored paths with any status but 15 count as known, and parseDocument rejects them.
        val paths = localDocumentDataSource.getAll().filter { it.status != 15 }.map { it.path }
        // Newest first by date added; a null cursor ends the scan with -1.
        val cursor = contentResolver.query(FileContract.URI, FileContract.PROJECTION, null, null,
            "${MediaStore.Files.FileColumns.DATE_ADDED} DESC") ?: return@fromCallable -1
        var index = 1
        val count = cursor.count
        // With no scheduler given, the walk, the upserts and the stale cleanup all finish inside
        // subscribe on this thread, so counter is final when it is read below. Progress runs (1,
        // n), (2, n) and so on. If an upsert or a parse throws, the error is logged, stale removal
        // is skipped and the count so far is still returned.
        val disposable = process(paths, cursor) { publishProgress(index++, count) }
            .doOnTerminate { analytics.logCompletedScan(4, secondsSince(startTime), if (counter[0] == 0) -1 else 0, true) }
            .subscribe(
                { items -> localDocumentDataSource.upsertAll(items) },
                { Timber.e(it, "Failure") },
                { removeStaleDocuments(scannedPaths) }
            )
        addDisposable(disposable)
        Timber.d("[Documents] found ${counter[0]} new")
        counter[0]
    }

    /**
     * Known paths are not passed, so existing documents can be upserted again, and no stale
     * removal runs.
     */
    private fun scanByIds(ids: List<Long>): Single<Int> = Single.fromCallable {
        val selection = Functions.buildIdSelection(ids, MediaStore.Files.FileColumns._ID)
        val documents = mutableListOf<LocalDocumentEntity>()
        // A null cursor leaves documents empty, so the scan logs -1 but returns 0, not -1.
        contentResolver.query(FileContract.URI, FileContract.PROJECTION, selection, null, null)?.use { cursor ->
            var current = 0
            while (cursor.moveToNext()) {
                // The total is the number of ids asked for: with 5 ids and 3 rows found, progress
                // stops at 3 of 5.
                publishProgress(++current, ids.size)
                parseDocument(emptyList(), cursor).also { if (it.id >= 0) documents.add(it) }
            }
        }
        localDocumentDataSource.upsertAll(documents)
        analytics.logCompletedScan(4, secondsSince(startTime), if (documents.isEmpty()) -1 else 0, false)
        documents.size
    }

    /**
     * Files of unsupported types and known paths come back with id -1.
     */
    override fun parseDocument(paths: List<String>, cursor: Cursor): LocalDocumentEntity {
        // Reads projection columns 0, 1 and 2 as media id, path and size, so
        // FileContract.PROJECTION must keep that order.
        val path = cursor.getString(1) ?: return LocalDocumentEntity(-1)
        val name = path.lowercase(Locale.ROOT)
        // Case-insensitive: "Report.PDF" becomes "report.pdf" and matches when the filter holds
        // "pdf".
        if (SupportedFileTypes.filter.none { name.endsWith(".$it") }) {
            return LocalDocumentEntity(-1)
        }
        // Recorded before the remaining checks, so the rows of known, missing or empty files are
        // kept from stale removal.
        scannedPaths.add(path)
        val file = File(path)
        if (paths.contains(path) || !file.exists() || file.length() == 0L) {
            return LocalDocumentEntity(-1)
        }
        // A size of 0 from MediaStore falls back to the file's length on disk.
        val size = cursor.getLong(2)
        // id 0 marks a new row. md5 reads the whole file, and dateAdded is the scan time, not
        // MediaStore's date.
        val entity = LocalDocumentEntity(
            id = 0,
            path = path,
            filename = Utils.getFileName(path),
            size = if (size == 0L) file.length() else size,
            md5 = file.calculateMd5(),
            mediaId = cursor.getLong(0),
            dateAdded = Instant.now().epochSecond
        )
        // Marked uploaded when the cache already holds this md5.
        entity.uploaded = localDocumentCacheDataSource.isCached(entity.md5)
        counter[0]++
        return entity
    }

    /**
     * Deletes stored documents whose paths the full scan did not see, then every stored zero-size
     * file, and clears both from the cache's in-processing set. With stored paths a, b and c and
     * seen paths a and c, only b goes.
     */
    private fun removeStaleDocuments(paths: List<String>) {
        val stale = localDocumentDataSource.getAll().map { it.path }.filterNot { paths.contains(it) }
        localDocumentDataSource.deleteByPaths(stale)
        localDocumentCacheDataSource.clearInProcessing(stale)
        val zeroSizeFiles = localDocumentDataSource.getAllZeroSizeFiles()
        localDocumentDataSource.deleteByPaths(zeroSizeFiles)
        localDocumentCacheDataSource.clearInProcessing(zeroSizeFiles)
        Timber.d("Removed ${stale.size} documents and ${zeroSizeFiles.size} zero size files")
    }

    /**
     * A total of 0 gives the bare ScannerProgress(4), which is how scan clears progress; otherwise
     * it gives current of total, such as 3 of 10.
     */
    private fun publishProgress(current: Int, total: Int) =
        progressProvider.publishProgress(if (total == 0) ScannerProgress(4) else ScannerProgress(4, current, total))
}
