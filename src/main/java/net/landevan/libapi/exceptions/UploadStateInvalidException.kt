/*
 * Checked exception carrying only a message, for an invalid upload state.
 */
package net.landevan.libapi.exceptions

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

class UploadStateInvalidException(
    detailMessage: String,
) : Exception(detailMessage) {

    @Retention(AnnotationRetention.SOURCE)
    annotation class Reason

    companion object
}
