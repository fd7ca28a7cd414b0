/*
 * Restricts an Int to the four DownloaderStatusCodes values, so annotated returns can be
 * lint-checked.
 */
package net.landevan.libapi.restore

import androidx.annotation.IntDef

@IntDef(
    DownloaderStatusCodes.COMPLETED,
    DownloaderStatusCodes.FAILED_TO_GET_RESPONSE,
    DownloaderStatusCodes.FAILED_TO_DOWNLOAD_FILE,
    DownloaderStatusCodes.INVALID_MEDIA_TYPE
)
@Retention(AnnotationRetention.RUNTIME)
annotation class DownloaderStatus
