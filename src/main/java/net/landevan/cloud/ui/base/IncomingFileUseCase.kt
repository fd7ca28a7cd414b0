/*
 * Takes share intents carrying one or many streams and turns each shared item into a local-cache
 * record id. It then hands the collected ids to the manual backup use case. MediaStore uris are
 * resolved to files and looked up by hash; other uris are copied into the external cache directory
 * and recorded if new. Ids collect in four per-type lists that persist between calls, and
 * flushQueuesToBackup sends them and then empties them. Because the class is a singleton, every
 * caller shares those lists.
 */
package net.landevan.cloud.ui.base

import android.annotation.SuppressLint
import android.app.Application
import android.content.ContentResolver
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.provider.OpenableColumns
import okio.buffer
import okio.sink
import okio.source
import org.threeten.bp.Instant
import java.io.File
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber
import net.landevan.libcommon.checks.failWithMessage
import net.landevan.libcommon.md5.Md5Utils
import net.landevan.libcommon.md5.computeMd5
import net.landevan.libpersonal.cache.repository.data.local.LocalDataSourceProvider
import net.landevan.libpersonal.cache.repository.data.local.LocalDocumentDataSource
import net.landevan.libpersonal.cache.repository.data.local.LocalMusicDataSource
import net.landevan.libpersonal.cache.repository.data.local.LocalPhotoDataSource
import net.landevan.libpersonal.cache.repository.data.local.LocalVideoDataSource
import net.landevan.libpersonal.cache.repository.data.stored.CacheDataSourceProvider
import net.landevan.libpersonal.data.dao.ClientDataDocument
import net.landevan.libpersonal.data.dao.LocalDocumentEntity
import net.landevan.libpersonal.data.dao.LocalMusicEntity
import net.landevan.libpersonal.data.dao.LocalPhotoEntity
import net.landevan.libpersonal.data.dao.LocalVideoEntity
import net.landevan.libpersonal.features.backup.ManualBackupUseCase

@Singleton
class IncomingFileUseCase @Inject constructor(
  context: Application,
  private val localDataSourceProvider: LocalDataSourceProvider,
  private val cacheDataSourceProvider: CacheDataSourceProvider,
  private val manualBackupUseCase: ManualBackupUseCase,
) {

  /**
   * Throws at construction when the application has no external cache directory.
   */
  private val cacheDir: File = context.externalCacheDir!!
  /**
   * Used by isInDataDir to keep files in the app's own data directory from being processed.
   */
  private val dataDir: File = File(context.applicationInfo.dataDir)
  private val contentResolver: ContentResolver = context.contentResolver

  /**
   * Pending ids per media type, filled by enqueueId and emptied by clearQueues after each flush.
   */
  private val imageIds = mutableListOf<Long>()
  private val videoIds = mutableListOf<Long>()
  private val audioIds = mutableListOf<Long>()
  private val documentIds = mutableListOf<Long>()

  /**
   * Only ACTION_SEND and ACTION_SEND_MULTIPLE with a non-empty MIME type are handled. An
   * IllegalStateException, such as processUri's blank-path error, is logged and swallowed.
   */
  fun handleIntent(intent: Intent?) {
    if (intent == null) return
    val action = intent.action
    val type = intent.type
    if (type.isNullOrEmpty()) return
    try {
      if (Intent.ACTION_SEND == action) {
        handleSingleSend(intent, type)
      } else if (Intent.ACTION_SEND_MULTIPLE == action) {
        handleMultipleSend(intent, type)
      }
    } catch (e: IllegalStateException) {
      Timber.e(e, "Share failed")
    }
  }

  /**
   * The MIME prefix picks the type: "image/png" goes to TYPE_PHOTO, while a prefix such as "text/"
   * matches nothing and the intent is dropped.
   */
  fun handleSingleSend(intent: Intent, type: String) {
    Timber.d("Incoming single send")
    when {
      type.startsWith("application/") -> handleSharedStream(intent, TYPE_DOCUMENT)
      type.startsWith("image/") -> handleSharedStream(intent, TYPE_PHOTO)
      type.startsWith("video/") -> handleSharedStream(intent, TYPE_VIDEO)
      type.startsWith("audio/") -> handleSharedStream(intent, TYPE_MUSIC)
    }
  }

  /**
   * Flushes right after the single item so its id is sent to backup immediately.
   */
  fun handleSharedStream(intent: Intent, type: Int) {
    val uri: Uri = intent.getParcelableExtra(Intent.EXTRA_STREAM)!!
    if (isMediaUri(uri)) {
      processUri(uri, type)
    } else {
      copyUriToCache(uri, type)
    }
    flushQueuesToBackup()
  }

  fun isMediaUri(uri: Uri): Boolean {
    return ContentResolver.SCHEME_CONTENT == uri.scheme && MediaStore.AUTHORITY == uri.authority
  }

  /**
   * Canonical paths make ".." segments and symlinks resolve first; the separator suffix stops a
   * sibling like "/data/app2" from matching "/data/app".
   */
  private fun isInDataDir(file: File): Boolean {
    val base = dataDir.canonicalPath
    val target = file.canonicalPath
    return target == base || target.startsWith(base + File.separator)
  }

  fun copyUriToCache(uri: Uri, type: Int) {
    try {
      if (ContentResolver.SCHEME_FILE == uri.scheme && uri.path?.let { isInDataDir(File(it)) } != false) return
      // Only the name part is kept so the copy stays inside the cache directory
      val fileName = getDisplayName(uri)?.let { File(it).name } ?: return
      val inputStream = contentResolver.openInputStream(uri) ?: return
      // Copy the shared stream into the cache directory
      val source = inputStream.source()
      val targetFile = File(cacheDir, fileName)
      val sink = targetFile.sink().buffer()
      sink.writeAll(source)
      sink.flush()
      sink.close()
      // Stops if the copy did not produce a file.
      if (targetFile.exists().not()) return
      // The lookup uses the copy's MD5 and file name. A hit reuses the stored record's id instead
      // of inserting a second one.
      val book = localDataSourceProvider
        .get(type)
        .getByPathAndHash(targetFile.computeMd5(), fileName)
      val id: Long
      if (book != null) {
        Timber.d("item was already cached")
        id = book.id
      } else {
        Timber.d("added item to local cache")
        id = createDocument(targetFile, type).id
      }
      enqueueId(type, id)
      Timber.d("File ${targetFile.absolutePath} -- $id successfully copied locally and queued")
    } catch (e: IOException) {
      Timber.d("Failed to add file to the queue %s", e.message)
    }
  }

  /**
   * Uses DISPLAY_NAME from the first row and falls back to the last path segment only when the
   * query returns no cursor.
   */
  fun getDisplayName(uri: Uri): String? {
    val cursor = contentResolver.query(uri, null, null, null, null)
    if (cursor != null) {
      return cursor.use {
        val columnIndex = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
        it.moveToFirst()
        it.getString(columnIndex)
      }
    }
    return uri.lastPathSegment
  }

  /**
   * Returns "" when there is no cursor, no row or a null DATA value, and processUri treats that as
   * failure.
   */
  fun getDataPath(uri: Uri): String {
    val projection = arrayOf(MediaStore.Files.FileColumns.DATA)
    val cursor = contentResolver.query(uri, projection, null, null, null)
    if (cursor != null) {
      val result = cursor.use {
        if (it.moveToNext().not()) return@use ""
        val columnIndex = it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA)
        it.getString(columnIndex)
      }
      if (result != null) return result
    }
    return ""
  }

  @SuppressLint("SwitchIntDef")
  fun processUri(uri: Uri, type: Int) {
    // Treats the uri path as a file path. If that file exists outside the data directory, it is
    // hashed directly; otherwise the MediaStore DATA column supplies the path.
    val rstream = File(uri.path)
    val localCache = localDataSourceProvider.get(type)
    if (rstream.exists() && !isInDataDir(rstream)) {
      val hash = rstream.computeMd5()
      val book = localCache.getByPathAndHash(hash, rstream.name)
      // A hash and name match is resolved again with findByPath(hash). Any id not above 0 (here
      // -1) leads to a new record.
      val id = if (book != null) {
        localCache.findByPath(hash)?.id ?: -1L
      } else -1L
      if (id > 0) {
        enqueueId(type, id)
      } else {
        val book = createDocument(rstream, type)
        enqueueId(type, book.id)
      }
    } else {
      val path = getDataPath(uri)
      // The throw reaches handleIntent, which logs it.
      if (path.isBlank()) {
        throw IllegalStateException("path was blank")
      }
      val stream = File(path)
      val hash = Md5Utils.calculateMd5(stream)
      // Items already in the uploaded cache for this type are neither recorded nor queued.
      val alreadyUploaded = cacheDataSourceProvider.get(type).existsByHash(hash)
      if (alreadyUploaded) {
        Timber.d("File was already uploaded")
        return
      }
      val book = localCache.getByPathAndHash(hash, stream.name)
      // Only items that already have a local record are queued here; others go to skipUri, whose
      // body is empty.
      if (book == null) {
        skipUri(uri, type)
      } else {
        enqueueId(type, book.id)
      }
    }
  }

  fun skipUri(uri: Uri, type: Int) {
  }

  fun clearQueues() {
    imageIds.clear()
    videoIds.clear()
    audioIds.clear()
    documentIds.clear()
  }

  /**
   * Only image, video and audio prefixes are mapped, so multiple "application/" streams are
   * ignored.
   */
  fun handleMultipleSend(intent: Intent, type: String) {
    Timber.d("Incoming multiple send")
    when {
      type.startsWith("image/") -> handleMultipleStreams(intent, TYPE_PHOTO)
      type.startsWith("video/") -> handleMultipleStreams(intent, TYPE_VIDEO)
      type.startsWith("audio/") -> handleMultipleStreams(intent, TYPE_MUSIC)
    }
  }

  /**
   * A missing stream list means nothing is queued and no flush happens.
   */
  fun handleMultipleStreams(intent: Intent, type: Int) {
    val uris = intent.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)
    if (uris != null) {
      queueUris(type, uris)
      flushQueuesToBackup()
    }
  }

  /**
   * Clearing after the four calls keeps the same ids from being sent again on the next flush.
   */
  fun flushQueuesToBackup() {
    manualBackupUseCase.backupPhotos(imageIds)
    manualBackupUseCase.backupVideos(videoIds)
    manualBackupUseCase.backupAudio(audioIds)
    manualBackupUseCase.backupDocuments(documentIds)
    clearQueues()
  }

  /**
   * Routes each uri the way handleSharedStream does but does not flush. A throw from processUri
   * stops the remaining uris.
   */
  fun queueUris(type: Int, uris: List<Uri>) {
    uris.forEach {
      if (isMediaUri(it)) {
        processUri(it, type)
      } else {
        copyUriToCache(it, type)
      }
    }
  }

  @SuppressLint("SwitchIntDef")
  fun enqueueId(type: Int, id: Long) {
    when (type) {
      TYPE_PHOTO -> imageIds += id
      TYPE_VIDEO -> videoIds += id
      TYPE_MUSIC -> audioIds += id
      TYPE_DOCUMENT -> documentIds += id
    }
  }

  /**
   * Sets the MD5, byte size, absolute path, name and the current epoch milliseconds in place, and
   * returns the same object.
   */
  fun <T : ClientDataDocument> fillDocumentMetadata(document: T, file: File): T {
    document.apply {
      md5 = Md5Utils.calculateMd5(file)
      size = file.length()
      path = file.absolutePath
      filename = file.name
      dateAdded = Instant.now().toEpochMilli()
    }
    return document
  }

  /**
   * Creates the entity class for the type, fills it, and inserts it through the data source cast
   * to the matching subtype. Any other type value goes to failWithMessage.
   */
  fun createDocument(file: File, type: Int): ClientDataDocument {
    val source = localDataSourceProvider[type]
    val document = when (type) {
      TYPE_PHOTO -> {
        val photoSource = source as LocalPhotoDataSource
        fillDocumentMetadata(LocalPhotoEntity(), file).also { photoSource.insert(it) }
      }
      TYPE_VIDEO -> {
        val videoSource = source as LocalVideoDataSource
        fillDocumentMetadata(LocalVideoEntity(), file).also { videoSource.insert(it) }
      }
      TYPE_MUSIC -> {
        val musicSource = source as LocalMusicDataSource
        fillDocumentMetadata(LocalMusicEntity(), file).also { musicSource.insert(it) }
      }
      TYPE_DOCUMENT -> {
        val documentSource = source as LocalDocumentDataSource
        fillDocumentMetadata(LocalDocumentEntity(), file).also { documentSource.insert(it) }
      }
      else -> failWithMessage("$type is not a valid argument")
    }
    return document
  }

  companion object {
    private const val SHARED_CONTENT_MEDIA_PREFIX = "content://media"

    /**
     * Keys used both for the data source providers and for choosing the id list.
     */
    private const val TYPE_PHOTO = 1
    private const val TYPE_VIDEO = 2
    private const val TYPE_MUSIC = 3
    private const val TYPE_DOCUMENT = 4
  }
}
