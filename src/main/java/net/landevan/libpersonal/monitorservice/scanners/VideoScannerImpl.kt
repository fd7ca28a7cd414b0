/*
 * Scans the device's video store and keeps the local video table in step with it, reporting
 * progress and analytics along the way. scan resets the shared start time, counter and
 * scanned-path list, and checks read permission. It then runs either a full scan over every video
 * row or a scan limited to the changed media ids. Each cursor row becomes an entity through
 * parseDocument, which records its path, skips known paths, hashes the file and counts it. When
 * the full scan's stream completes, it removes stored rows whose paths were not seen and rows
 * listed as zero-size files.
 */
package net.landevan.libpersonal.monitorservice.scanners

import android.app.Application
import android.content.ContentResolver
import android.database.Cursor
import android.provider.MediaStore

import io.reactivex.Single

import java.io.File

import javax.inject.Inject

import timber.log.Timber

import net.landevan.libcommon.cursor.Functions
import net.landevan.libcommon.cursor.queryWithLimit
import net.landevan.libcommon.devicecontent.VideoContract
import net.landevan.libcommon.md5.calculateMd5
import net.landevan.libcommon.permissions.canReadExternalStorage
import net.landevan.libpersonal.analytics.ScannerAnalytics
import net.landevan.libpersonal.analytics.currentTimeSeconds
import net.landevan.libpersonal.analytics.secondsSince
import net.landevan.libpersonal.cache.repository.data.local.LocalVideoDataSource
import net.landevan.libpersonal.cache.repository.data.stored.LocalVideoCacheDataSource
import net.landevan.libpersonal.data.dao.LocalVideoEntity
import net.landevan.libpersonal.utils.Utils

import org.threeten.bp.Instant

class VideoScannerImpl @Inject constructor(
  context: Application,
  private val localVideoDataSource: LocalVideoDataSource,
  private val localVideoCacheDataSource: LocalVideoCacheDataSource,
  private val contentResolver: ContentResolver,
  private val scannerAnalytics: ScannerAnalytics,
  private val scannerProgressLiveDataProvider: ScannerProgressLiveDataProvider
) : BaseScanner<LocalVideoEntity>(), VideoScanner {
  /**
   * Set at the start of each scan and used both for the total duration log and for the analytics
   * duration.
   */
  private var startTime: Long = 0
  /**
   * Number of entities parsed in the current scan; it is reset by scan and returned as the full
   * scan's result.
   */
  private val counter = intArrayOf(0)
  /**
   * Held as a lambda, so permission is checked again on each scan rather than once at
   * construction.
   */
  private val canReadStorage = { context.canReadExternalStorage }
  /**
   * Every path seen by parseDocument in this scan, including skipped ones; the full scan deletes
   * stored videos whose path is not in this list.
   */
  private val scannedPaths = mutableListOf<String>()

  override fun scan(modifiedIds: List<Long>): Single<Int> {
    startTime = currentTimeSeconds()
    counter[0] = 0
    scannedPaths.clear()

    if (!canReadStorage()) {
      scannerAnalytics.logNoReadPermission(2)
      // -1 reports the missing permission to the caller in place of a count.
      return Single.just(-1)
    }

    // An empty id list means a full rescan; otherwise only the listed media ids are queried.
    val singleObs = if (modifiedIds.isEmpty()) scanAll() else scanByIds(modifiedIds)

    return singleObs
      .doFinally {
        // doFinally runs on success, error or dispose, so the progress is always reset to
        // ScannerProgress(2, 0, 0).
        publishProgress(0, 0)
        Timber.d("Total duration of operation (${currentTimeSeconds() - startTime} sec)")
      }
  }

  private fun scanAll(): Single<Int> = Single.fromCallable {
    Timber.d("Check on videos")

    val localVideos = localVideoDataSource.getAll()

    // Rows at these paths are skipped by parseDocument, so stored videos with status 15 are parsed
    // again.
    val paths = localVideos.filter { it.status != 15 }.map { it.path }
    Timber.d("[Check] Videos sync [${localVideos.size}] -> uploaded paths [${paths.size}]")

    // Newest first by date taken; a null cursor ends the scan with -1.
    val cursor = contentResolver.query(VideoContract.URI, VideoContract.PROJECTION, null, null, "${MediaStore.Video.Media.DATE_TAKEN} DESC") ?: return@fromCallable -1
    var index = 1
    val count = cursor.count
    Timber.d("Video cursor size $count")

    // index starts at 1, so the first progress report is 1 of count.
    val disposable = process(paths, cursor) { publishProgress(index++, count) }
      .doOnTerminate { sendAnalytics(fullScan = true) }
      .subscribe(
        { items -> localVideoDataSource.upsertAll(items) },
        { Timber.d("Failure") },
        { deleteStaleVideos(scannedPaths) }
      )
    addDisposable(disposable)

    Timber.d("[Videos] found ${counter[0]} new")
    return@fromCallable counter[0]
  }

  private fun publishProgress(current: Int, total: Int) =
    if (total == 0) {
      ScannerProgress(2, 0, 0)
    } else {
      ScannerProgress(2, current, total)
    }.run(scannerProgressLiveDataProvider::publishProgress)

  private fun scanByIds(modifiedIds: List<Long>): Single<Int> = Single.fromCallable {
    val selectByIdString = Functions.buildIdSelection(modifiedIds, MediaStore.Video.Media._ID)
    val videos = mutableListOf<LocalVideoEntity>()
    contentResolver.query(VideoContract.URI, VideoContract.PROJECTION, selectByIdString, null, null)?.use { cursor ->
      val size = modifiedIds.size
      var i = 0
      while (cursor.moveToNext()) {
        // The total is the number of requested ids, not rows returned; if 5 ids are requested and
        // only 3 still exist, progress ends at 3 of 5.
        publishProgress(++i, size)
        // The empty path list means no row is skipped as known; entities with a negative id, from
        // missing or empty files, are dropped.
        parseDocument(emptyList(), cursor).also { if (it.id >= 0) videos.add(it) }
      }
    }
    localVideoDataSource.upsertAll(videos)
    Timber.d("Added ${videos.size} videos")
    sendAnalytics(false)
    return@fromCallable videos.size
  }

  private fun sendAnalytics(fullScan: Boolean) {
    var delta = 0L
    localVideoDataSource.getFirstNotUploaded()?.let {
      // Gap between the first not-uploaded video's local add time and the media store's add time,
      // e.g. 1000 - 940 = 60 seconds; if the store has no row, 0 is subtracted.
      delta = it.dateAdded - queryDateAdded(it.path)
    }
    // When no entities were parsed, -1 replaces any computed lag.
    if (counter[0] == 0) {
      delta = -1L
    }
    scannerAnalytics.logCompletedScan(
      mediaType = 2,
      duration = secondsSince(startTime),
      cacheLag = delta,
      fullScan = fullScan
    )
  }

  private fun deleteStaleVideos(paths: List<String>) {
    // Stored videos whose path was not seen in this scan are removed from the table and cleared
    // from in-processing in the cache source.
    localVideoDataSource.getAll().filterNot { paths.contains(it.path) }.also {
      localVideoDataSource.deleteByPaths(it.map { it.path })
      localVideoCacheDataSource.clearInProcessing(it.map { it.path })
      Timber.d("Removed ${it.size} videos")
    }

    localVideoDataSource.getAllZeroSizeFiles().also {
      localVideoDataSource.deleteByPaths(it)
      localVideoCacheDataSource.clearInProcessing(it)
      Timber.d("Removed ${it.size} zero size files")
    }
  }

  private fun queryDateAdded(path: String): Long {
    // Returns at most one row, matched by exact file path.
    return contentResolver.queryWithLimit(VideoContract.URI, arrayOf(MediaStore.Video.Media.DATE_ADDED), "${MediaStore.Video.Media.DATA} = ?", arrayOf(path), MediaStore.MediaColumns.DATE_TAKEN, false, 1)
      ?.use {
        return if (it.moveToNext()) {
          val columnIdx = it.getColumnIndex(MediaStore.Video.Media.DATE_ADDED)
          it.getLong(columnIdx)
        } else 0L
      } ?: 0
  }

  override fun parseDocument(paths: List<String>, cursor: Cursor): LocalVideoEntity {
    val path = readPath(cursor)
    // Recorded before the known-path check, so known files are not treated as stale.
    scannedPaths.add(path)
    if (paths.contains(path)) {
      // An id of -1 marks a skipped row for the callers.
      return LocalVideoEntity(-1)
    }

    val videoEntity = entityFromCursor(cursor)
    videoEntity.uploaded = localVideoCacheDataSource.isCached(videoEntity.md5)

    // Counts every row that reaches this point, including entities given id -1 in
    // entityFromCursor.
    counter[0]++
    return videoEntity
  }

  // Columns are read by their position in VideoContract.PROJECTION
  private fun readPath(cursor: Cursor): String {
    return cursor.getString(2)
  }

  private fun entityFromCursor(cursor: Cursor): LocalVideoEntity {
    // Column positions: 0 media id, 1 size, 2 path, 3 date taken, 4 title.
    val videoPath = cursor.getString(2)
    val videoSize = cursor.getLong(1)
    val dateTaken = cursor.getLong(3)

    val file = File(videoPath)
    val videoEntity = LocalVideoEntity()
    // Missing or empty files get id -1 and no hash, so the callers drop them.
    if (!file.exists() || file.length() == 0L) {
      videoEntity.id = -1
      return videoEntity
    }
    val md5 = file.calculateMd5()

    videoEntity.apply {
      this.dateTaken = 0
      if (dateTaken > 0) {
        // Date taken is read in milliseconds and stored in seconds, e.g. 1500000000000 becomes
        // 1500000000; a zero or negative value leaves 0.
        this.dateTaken = dateTaken / 1000
      }
      dateAdded = Instant.now().epochSecond
      // A size of 0 from the store falls back to the file length on disk.
      size = if (videoSize == 0L) file.length() else videoSize
      path = videoPath
      this.md5 = md5
      mediaId = cursor.getLong(0)
      title = cursor.getString(4)
      filename = Utils.getFileName(videoPath)
    }
    return videoEntity
  }
}
