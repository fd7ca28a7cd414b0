/*
 * Moves download queue entries through their stages and records finished files on the device.
 * Entries are read and removed through DownloadQueueDataSource, and each stage is reported as a
 * DownloadStatusUpdate keyed by the state's current file. A DownloadTaskState carries progress
 * between calls: its type picks the queue, the directory path and the per-type local and cache
 * sources. Ids gathered by updateEntityState are later removed together by removeState.
 */
package net.landevan.libpersonal.features.transfers.downloads

import java.io.File
import javax.inject.Inject
import kotlin.jvm.Throws
import timber.log.Timber
import net.landevan.libcommon.android.MediaScannerHelper
import net.landevan.libcommon.files.NoSpaceException
import net.landevan.libcommon.files.hasEnoughFreeSpace
import net.landevan.libpersonal.cache.repository.data.local.LocalDataSource
import net.landevan.libpersonal.cache.repository.data.local.LocalDataSourceProvider
import net.landevan.libpersonal.cache.repository.data.stored.CacheDataSource
import net.landevan.libpersonal.cache.repository.data.stored.CacheDataSourceProvider
import net.landevan.libpersonal.data.dao.DownloadQueueEntity
import net.landevan.libpersonal.data.dao.requireFilename
import net.landevan.libpersonal.data.dao.requireHash
import net.landevan.libpersonal.interactors.IStorageInteractor
import net.landevan.libpersonal.jobs.DownloadStatusUpdate
import net.landevan.libpersonal.jobs.configuration.DownloadConfiguration
import net.landevan.libpersonal.jobs.model.DownloadTaskState

/**
 * Implementation for [DownloadQueueRepository].
 *
 * Used to interact with download queue and the storage on the local machine.
 */
class DownloadQueueRepositoryImpl @Inject constructor(
   private val dataSource: DownloadQueueDataSource,
   private val mediaScannerHelper: MediaScannerHelper,
   private val cacheSourceProvider: CacheDataSourceProvider,
   private val localSourceProvider: LocalDataSourceProvider,
   private val storage: IStorageInteractor,
   private val config: DownloadConfiguration
) : DownloadQueueRepository {

   /**
    * Creates directories and updates queue state.
    *
    * @throws UnableToCreateDirectory if directory creation fails.
    */
   @Throws(UnableToCreateDirectory::class)
   override fun prepareDirectory(state: DownloadTaskState) {
      state.start(dataSource.getQueueSizeForType(state.type))
      // config is set to the state's type before getPath is read, so the root directory matches
      // that type; the method declares UnableToCreateDirectory for the directory step.
      config.setPathType(state.type)
      val rootDirectory = config.getPath()
      storage.ensureDirectory(rootDirectory)
   }

   override fun clearFinished() {
      dataSource.pause()
      storage.clearCache()
   }

   override fun canTransition(state: DownloadTaskState, entity: DownloadQueueEntity): Boolean {
      // True only when the type's local source already holds a record matching both the entity's
      // hash and its filename.
      return localSourceFor(state.type).existsByHashAndPath(entity.requireHash, entity.requireFilename)
   }

   @get:Throws(NoSpaceException::class)
   override val directories: DownloadDirectories get() {
      // Each read rebuilds the pair. The temp folder's free-space check runs before the folder is
      // paired with the download directory, and the getter declares NoSpaceException.
      val tempFolder = storage.getTempDirectory()
      tempFolder.hasEnoughFreeSpace() // testing for free space
      return DownloadDirectories(
         tempFolder,
         storage.getDownloadDirectory()
      )
   }

   override fun updateEntityState(state: DownloadTaskState, entity: DownloadQueueEntity) {
      // The id stays in the state until removeState deletes all collected ids from the queue in
      // one call; this update reports progress 0 together with the entity's size.
      state.addCompleted(entity.id)
      dataSource.updateStatus(
         DownloadStatusUpdate(
            state.currentFile,
            DownloadStatus.DOWNLOAD_COMPLETE,
            0,
            entity.size
         )
      )
   }

   override fun completeWithFile(state: DownloadTaskState, entity: DownloadQueueEntity, file: File) {
      state.markRestored()

      val path = file.absolutePath
      val hash = entity.requireHash
      dataSource.updateStatus(
         DownloadStatusUpdate(
            state.currentFile,
            DownloadStatus.FINALIZING_FILE,
            0,
            entity.size
         )
      )

      // The local source stores path, length and hash, and the cache source maps the same hash to
      // the path, so both per-type stores point at the written file before the media scan runs.
      localSourceFor(state.type).updateLocalInfo(path, file.length(), hash) // adding local path to cache
      cacheSourceFor(state.type).setLocalInfo(
         hash,
         path
      )
      mediaScannerHelper.scan(file) // adds decrypted file to media store
   }

   override fun removeState(state: DownloadTaskState) {
      dataSource.removeIds(state.getCompletedIds())
   }

   override fun setProgress(state: DownloadTaskState, progress: Long) {
      // decrypting is set here and cleared in downloading, so it tells which of the two phases
      // last reported progress.
      state.decrypting = true
      dataSource.updateStatus(
         DownloadStatusUpdate(
            filePath = state.currentFile,
            status = DownloadStatus.DECRYPTING,
            progress = progress
         )
      )
   }

   override fun updateEntity(state: DownloadTaskState, entity: DownloadQueueEntity) {
      // Advances the state's progress, reports ERROR for the current file with no progress values,
      // and logs the entity's file at debug level.
      state.advanceProgress()
      dataSource.updateStatus(
         DownloadStatusUpdate(
            state.currentFile,
            DownloadStatus.ERROR
         )
      )
      Timber.d("decryption failed for ${entity.file}")
   }

   private fun localSourceFor(mediaType: Int): LocalDataSource<*> {
      return localSourceProvider.get(mediaType)
   }

   override fun queryWith(state: DownloadTaskState, processor: (entities: List<DownloadQueueEntity>) -> Unit) {
      // Batches for the type are handed to processor one at a time; the loop ends only once
      // containsId reports nothing left for that type.
      while (dataSource.containsId(state.type)) {
         val documents = dataSource.take(state.type)
         processor(documents)
      }
   }

   override fun verifying(file: String, progress: Long) {
      // Unlike the other status calls, this one is labelled with the given file string rather than
      // state.currentFile.
      dataSource.updateStatus(
         DownloadStatusUpdate(
            file,
            DownloadStatus.VERIFYING,
            progress
         )
      )
   }

   override fun clear() {
      dataSource.clear()
   }

   override fun downloading(state: DownloadTaskState, progress: Long) {
      state.decrypting = false
      dataSource.updateStatus(
         DownloadStatusUpdate(
            state.currentFile,
            DownloadStatus.DOWNLOADING,
            progress
         )
      )
   }

   override fun insert(document: DownloadQueueEntity) {
      dataSource.removeById(document.id)
   }

   private fun cacheSourceFor(mediaType: Int): CacheDataSource<*> {
      return cacheSourceProvider.get(mediaType)
   }
}
