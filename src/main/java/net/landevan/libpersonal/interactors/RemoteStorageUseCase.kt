/*
 * Queries remote storage through CloudApiService with blocking calls: fillQuotaState copies quota,
 * free space and the in-flight queue into an upload task state, and createDirectory asks the
 * server to create a path.
 */
package net.landevan.libpersonal.interactors

import javax.inject.Inject
import timber.log.Timber
import net.landevan.libapi.api.CloudApiService
import net.landevan.libapi.responses.getInflightQueue
import net.landevan.libapi.responses.model.BrowseData
import net.landevan.libpersonal.jobs.model.UploadTaskState

class RemoteStorageUseCase @Inject constructor(private val api: CloudApiService){

    private fun getDiskUsage(): BrowseData {
        val response = api.noBrowse().execute()
        return response.body() ?: error("body was null")
    }

    /**
     * Available space is quota minus used bytes, so quota 1000 and usage 400 give 600; a null
     * quota or usage throws IllegalStateException, and the same object is mutated and returned.
     */
    fun fillQuotaState(taskState: UploadTaskState): UploadTaskState {
        val diskUsageResponse = getDiskUsage()

        val quota = checkNotNull(diskUsageResponse.diskQuota?.toLong()) {
            "disk quota was null"
        }

        val diskUsage = checkNotNull(
            diskUsageResponse.diskUsage?.bytes
        ) { "disk usage was null" }

        taskState.quota = quota
        taskState.setAvailableSpace(quota - diskUsage)
        taskState.inflight = diskUsageResponse.inflightObjects.getInflightQueue()
        Timber.d("available space: " + taskState.availableQuota)
        return taskState
    }

    fun createDirectory(path: String) {
        val exists = api.makePathSync(path).execute()
        // A null body throws IllegalStateException; otherwise the response is only logged.
        val apiResponse = checkNotNull( exists.body() )
        Timber.d("create directory responded with $apiResponse")
    }
}
