/*
 * Turns a manual backup selection into queued background work. Contacts and conversations each
 * become one job that goes straight to the job manager. Documents, videos, audio and photos share
 * one path: the selected ids are loaded from the local data source for a numeric type key, and
 * rows whose path the cache already reports as in processing are dropped. The remaining rows are
 * written to the cache and to the upload queue, and then one upload job for that key is started,
 * unless the queue is paused or the queue data source refuses it. The four media methods differ
 * only in their key and mapper classes.
 */
package net.landevan.libpersonal.features.backup

import com.birbit.android.jobqueue.Job
import com.birbit.android.jobqueue.JobManager

import timber.log.Timber

import net.landevan.libpersonal.cache.model.RemoteMedia
import net.landevan.libpersonal.cache.repository.data.local.LocalDataSource
import net.landevan.libpersonal.cache.repository.data.local.LocalDataSourceProvider
import net.landevan.libpersonal.cache.repository.data.stored.CacheDataSource
import net.landevan.libpersonal.cache.repository.data.stored.CacheDataSourceProvider
import net.landevan.libpersonal.configuration.IConfiguration
import net.landevan.libpersonal.data.dao.LocalDocumentEntity
import net.landevan.libpersonal.data.dao.LocalMusicEntity
import net.landevan.libpersonal.data.dao.LocalPhotoEntity
import net.landevan.libpersonal.data.dao.LocalVideoEntity
import net.landevan.libpersonal.data.mappers.local.LocalDocumentMapper
import net.landevan.libpersonal.data.mappers.local.LocalMusicMapper
import net.landevan.libpersonal.data.mappers.local.LocalPhotoMapper
import net.landevan.libpersonal.data.mappers.local.LocalVideoMapper
import net.landevan.libpersonal.data.mappers.queue.UploadDocumentMapper
import net.landevan.libpersonal.data.mappers.queue.UploadMusicMapper
import net.landevan.libpersonal.data.mappers.queue.UploadPhotoMapper
import net.landevan.libpersonal.data.mappers.queue.UploadVideoMapper
import net.landevan.libpersonal.features.transfers.queue.QueueStatusModel
import net.landevan.libpersonal.features.transfers.uploads.UploadQueueDataSource
import net.landevan.libpersonal.jobs.ContactBackupJob
import net.landevan.libpersonal.jobs.SmsBackupJob
import net.landevan.libpersonal.jobs.UploadJob

import javax.inject.Inject

/**
 * Keeps no state of its own between calls; all state lives in the injected job manager, pause
 * model, upload queue and per-key data source providers.
 */
class ManualBackupUseCaseImpl
@Inject constructor(
        private val manager: JobManager,
        private val queueStatusModel: QueueStatusModel,
        private val queueRepository: UploadQueueDataSource,
        private val cacheDataSourceProvider: CacheDataSourceProvider,
        private val localDataSourceProvider: LocalDataSourceProvider,
        private val configuration: IConfiguration
) : ManualBackupUseCase {

    // Enqueues one contact backup job without checking the pause state or the upload queue.
    override fun backupContacts() {
        enqueueJob(ContactBackupJob(false))
    }

    // Key 4 is paired here with the document mappers. Example: for ids [10, 11, 12] where the path
    // of 11 is already in processing, 10 and 12 are upserted and queued, then one key-4 upload job
    // follows if allowed.
    override fun backupDocuments(selectedDocumentIds: List<Long>) {
        val uploadMapper = UploadDocumentMapper(automatic = false)
        val localMapper = LocalDocumentMapper(device = configuration.getUserDevice())
        // An empty id list returns before any data source is touched, so nothing is cached, queued
        // or enqueued, and the mappers built above go unused.
        if (selectedDocumentIds.isNotEmpty()) {
            Timber.d("Adding ${selectedDocumentIds.size} -- of type [4] files")
            val localDataSource: LocalDataSource<LocalDocumentEntity> = localDataSourceProvider[4] as LocalDataSource<LocalDocumentEntity>
            val cacheDataSource: CacheDataSource<RemoteMedia> = cacheDataSourceProvider[4] as CacheDataSource<RemoteMedia>
            // The paths are read before this call's upsert, so the filter below drops only
            // entities that were already in processing when the call began.
            val currentPaths = cacheDataSource.getInProcessingPaths()
            val data = localDataSource.getDataByIds(selectedDocumentIds).filter { entity -> entity.path !in currentPaths }
            // The cache and the upload queue both receive the same filtered rows, with the cache
            // written first.
            cacheDataSource.upsertAll(data.map { localMapper.map(it) })
            queueRepository.addAll(data.map { uploadMapper.map(it) })
            // When paused, the rows stay in the cache and the upload queue and only the job start
            // is skipped. The job is still added when filtering left no rows, provided canEnqueue
            // returns true for key 4.
            if (queueStatusModel.isPaused) Timber.d("Not adding job 4 due to queue being paused")
            else if (queueRepository.canEnqueue(4, prioritySmall = false)) enqueueJob(UploadJob(4, auto = false))
        }
    }

    // Same flow as the document backup, with key 2 and the video mappers.
    override fun backupVideos(selectedVideoIds: List<Long>) {
        val uploadMapper = UploadVideoMapper(automatic = false)
        val localMapper = LocalVideoMapper(device = configuration.getUserDevice())
        if (selectedVideoIds.isNotEmpty()) {
            Timber.d("Adding ${selectedVideoIds.size} -- of type [2] files")
            val localDataSource: LocalDataSource<LocalVideoEntity> = localDataSourceProvider[2] as LocalDataSource<LocalVideoEntity>
            val cacheDataSource: CacheDataSource<RemoteMedia> = cacheDataSourceProvider[2] as CacheDataSource<RemoteMedia>
            val currentPaths = cacheDataSource.getInProcessingPaths()
            val data = localDataSource.getDataByIds(selectedVideoIds).filter { entity -> entity.path !in currentPaths }
            cacheDataSource.upsertAll(data.map { localMapper.map(it) })
            queueRepository.addAll(data.map { uploadMapper.map(it) })
            if (queueStatusModel.isPaused) Timber.d("Not adding job 2 due to queue being paused")
            else if (queueRepository.canEnqueue(2, prioritySmall = false)) enqueueJob(UploadJob(2, auto = false))
        }
    }

    // Enqueues one conversation backup job with the list as given; unlike the media methods, there
    // is no empty, pause or queue check.
    override fun backupConversations(selectedConversations: List<String>) {
        enqueueJob(SmsBackupJob(selectedConversations))
    }

    // Same flow as the document backup, with key 3 and the music mappers.
    override fun backupAudio(selectedAudioIds: List<Long>) {
        val uploadMapper = UploadMusicMapper(automatic = false)
        val localMapper = LocalMusicMapper(device = configuration.getUserDevice())
        if (selectedAudioIds.isNotEmpty()) {
            Timber.d("Adding ${selectedAudioIds.size} -- of type [3] files")
            val localDataSource: LocalDataSource<LocalMusicEntity> = localDataSourceProvider[3] as LocalDataSource<LocalMusicEntity>
            val cacheDataSource: CacheDataSource<RemoteMedia> = cacheDataSourceProvider[3] as CacheDataSource<RemoteMedia>
            val currentPaths = cacheDataSource.getInProcessingPaths()
            val data = localDataSource.getDataByIds(selectedAudioIds).filter { entity -> entity.path !in currentPaths }
            cacheDataSource.upsertAll(data.map { localMapper.map(it) })
            queueRepository.addAll(data.map { uploadMapper.map(it) })
            if (queueStatusModel.isPaused) Timber.d("Not adding job 3 due to queue being paused")
            else if (queueRepository.canEnqueue(3, prioritySmall = false)) enqueueJob(UploadJob(3, auto = false))
        }
    }

    // Same flow as the document backup, with key 1 and the photo mappers.
    override fun backupPhotos(selectedPhotoIds: List<Long>) {
        val uploadMapper = UploadPhotoMapper(automatic = false)
        val localMapper = LocalPhotoMapper(device = configuration.getUserDevice())
        if (selectedPhotoIds.isNotEmpty()) {
            Timber.d("Adding ${selectedPhotoIds.size} -- of type [1] files")
            val localDataSource: LocalDataSource<LocalPhotoEntity> = localDataSourceProvider[1] as LocalDataSource<LocalPhotoEntity>
            val cacheDataSource: CacheDataSource<RemoteMedia> = cacheDataSourceProvider[1] as CacheDataSource<RemoteMedia>
            val currentPaths = cacheDataSource.getInProcessingPaths()
            val data = localDataSource.getDataByIds(selectedPhotoIds).filter { entity -> entity.path !in currentPaths }
            cacheDataSource.upsertAll(data.map { localMapper.map(it) })
            queueRepository.addAll(data.map { uploadMapper.map(it) })
            if (queueStatusModel.isPaused) Timber.d("Not adding job 1 due to queue being paused")
            else if (queueRepository.canEnqueue(1, prioritySmall = false)) enqueueJob(UploadJob(1, auto = false))
        }
    }

    // Every job in this class goes through here. addJobInBackground hands the job to the queue
    // without blocking the caller, so a call can return before the job is stored or run.
    private fun enqueueJob(job: Job) {
        manager.addJobInBackground(job)
    }
}
