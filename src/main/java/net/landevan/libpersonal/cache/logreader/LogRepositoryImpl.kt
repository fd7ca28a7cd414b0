package net.landevan.libpersonal.cache.logreader

import io.reactivex.Observable
import io.reactivex.Single
import javax.inject.Inject
import net.landevan.libapi.api.CloudApiService
import net.landevan.libapi.exceptions.ResponseError
import net.landevan.libapi.responses.model.logs.LogMessage
import net.landevan.libapi.responses.model.logs.LogResponse
import net.landevan.libcommon.data.SyncInfoRepository
import net.landevan.libpersonal.cache.logreader.model.LogData
import net.landevan.libpersonal.configuration.IConfiguration
import org.apache.commons.io.FilenameUtils

class LogRepositoryImpl @Inject constructor(
        private val apiService: CloudApiService,
        private val syncInfoRepository: SyncInfoRepository,
        private val configuration: IConfiguration,
        private val multiPathExtractor: MultiPathExtractor
) : LogRepository {

    override fun getLogData(): Single<LogData> {
        val lastSyncEpoch = syncInfoRepository.lastSyncEpoch
        val lastLogEntryRevision = syncInfoRepository.lastLogEntryRevision
        var maxDate = 0L
        var maxRevision = 0L

        // If we have a last sync date, we need to query from that date and filter further.
        // Otherwise, query from the last log entry processed.
        val since: Long = when {
            // The last sync time takes precedence; when it is zero or less, the query starts at
            // the stored last processed log entry.
            syncInfoRepository.lastSyncEpoch > 0L -> syncInfoRepository.lastSyncEpoch
            else -> syncInfoRepository.lastLogEntryProcessed
        }

        return apiService.getLog(since)
                .flatMap(this::validateLogResponse) // check response code.
                .map { it.logdata } // read log data
                .flatMap { Observable.fromIterable(it) } // transform to observable for further processing.
                .filter { it.date > lastSyncEpoch && it.revision > lastLogEntryRevision } // local filtering.
                .doOnNext {
                    // The revision stored is the one from the entry with the latest date, not the
                    // highest revision seen overall.
                    if (it.date > maxDate) {
                        maxDate = it.date
                        maxRevision = it.revision
                    }
                }
                .map { it.logmsg } // extract log messages
                .filter { it.action == 4 || it.action == 5 } // keep only the actions 4 and 5.
                .flatMap(this::expandMessage) // expand multi-path entries to individual entries.
                .doOnComplete {
                    // Runs only when the stream completes without error, so a failed request
                    // leaves the stored sync point unchanged. With no matching entries, both
                    // stored values are reset to 0.
                    syncInfoRepository.lastLogEntryProcessed = maxDate
                    syncInfoRepository.lastLogEntryRevision = maxRevision
                }
                .collect({ LogData() }) { data, message ->
                    if (message.action == 4) {
                        data.addDeleted(message)
                    } else {
                        data.addRenamed(message)
                    }
                }
    }

    /**
     * A destination with a trailing '/' is treated as a directory, so the item's file name is
     * appended to it. Otherwise the destination is used as is.
     */
    private fun resolveDestination(path: String, itemName: String): String {
        // For example, the destination "a/" with the item "x/b.jpg" resolves to "a/b.jpg".
        return if (path.endsWith("/")) {
            path + FilenameUtils.getName(itemName)
        } else {
            path
        }
    }

    private fun expandMessage(logMessage: LogMessage) : Observable<LogMessage> {
        // Each extracted path becomes a new message that keeps the original action and its own
        // resolved destination.
        return Observable.fromIterable(multiPathExtractor.extractPaths(logMessage.item, configuration.getUsername())).map {
            LogMessage().apply {
                action = logMessage.action
                item = it
                destination = resolveDestination(logMessage.destination, it)
            }
        }
    }

    private fun validateLogResponse(response: LogResponse): Observable<LogResponse> {
        // Any code other than 200 fails the stream with a ResponseError.
        return if (response.code == 200)
            Observable.just(response)
        else
            Observable.error(ResponseError.apiError(response.code, response.description))
    }

}
