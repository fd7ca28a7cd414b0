package net.landevan.libpersonal.features.transfers.downloads

import androidx.annotation.IntDef

object DownloadStatus {
  /**
   * Source-only IntDef, so it is checked by lint and absent at runtime.
   */
  @Retention(AnnotationRetention.SOURCE)
  @IntDef(
    DECRYPTING,
    DOWNLOADING,
    VERIFYING,
    DOWNLOAD_COMPLETE,
    FINALIZING_FILE,
    ERROR
  )
  annotation class Status

  /**
   * Values are not in pipeline order; compare them only for equality, never by size.
   */
  const val DECRYPTING = 2 // downloading and decrypting a document
  const val DOWNLOADING = 1 // downloading an encrypted document
  const val VERIFYING = 8 // verifying a downloaded file
  const val DOWNLOAD_COMPLETE = 5 // finished downloading and decrypting document
  const val FINALIZING_FILE = 4 // updating local metadata and cache
  const val ERROR = -1 // decryption failed
}
