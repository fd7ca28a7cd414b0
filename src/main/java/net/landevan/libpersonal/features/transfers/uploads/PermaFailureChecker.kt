/*
 * Contract for checking upload failures that emits a Long count as a Single.
 */
package net.landevan.libpersonal.features.transfers.uploads

import io.reactivex.Single

interface PermaFailureChecker {
  fun checkForUploadFailures(
    timestamp: Long,
    retryCount: Int
  ): Single<Long>
}
