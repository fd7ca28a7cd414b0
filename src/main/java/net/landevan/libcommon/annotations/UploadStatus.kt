package net.landevan.libcommon.annotations

import kotlin.annotation.AnnotationRetention.SOURCE

object UploadStatus {
    /** Status of a file upload. */
    @Retention(SOURCE)
    annotation class Status
}
