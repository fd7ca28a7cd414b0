/*
 * Asks the API for permanent failures, marks their hashes in the upload queue with the caller's
 * timestamp and retry count, and yields how many hashes were marked.
 */
package net.landevan.libpersonal.features.transfers.uploads

import io.reactivex.Observable
import io.reactivex.Single

import javax.inject.Inject

import net.landevan.libapi.api.CloudApiService
import net.landevan.libapi.responses.checkForApiFailures
import net.landevan.libcommon.reactive.ReactiveRetry

class PermaFailureCheckerImpl @Inject constructor(
  private val api: CloudApiService,
  private val repository: UploadQueueDataSource
) : PermaFailureChecker {
  override fun checkForUploadFailures(
    timestamp: Long,
    retryCount: Int
  ): Single<Long> {
    // Retries use ReactiveRetry.RetryWithDelay(2, 2500); reduce sums the list sizes and gives 0 if
    // nothing is emitted. Example: failures a=5, b=-304, c=1 mark [a, c] and give 2.
    return api.noBrowseRx()
      .checkForApiFailures()
      .retryWhen(ReactiveRetry.RetryWithDelay(2, 2500))
      .map { it.permanentFailures }
      .flatMap { failures ->
        Observable.fromIterable(failures.entries)
          // entries with code -304 are not counted as failures
          .filter { (_, errorCode) ->
            errorCode.toInt() != -304
          }
          .map { (key, _) -> key }
          .toList()
          .toObservable()
      }
      .doOnNext { fileHashes ->
        repository.markPermanentFailures(fileHashes, timestamp, retryCount)
      }
      .reduce(0L) { total, failed -> total + failed.size }
  }
}
