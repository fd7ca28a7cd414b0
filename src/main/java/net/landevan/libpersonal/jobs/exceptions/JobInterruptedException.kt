/*
 * Exception that carries a numeric reason code for why a job stopped: mobile sync disabled,
 * roaming disabled, or a paused queue. The Reason annotation is kept only in source. It groups the
 * three constants and marks the constructor's reason parameter. The companion factories pair each
 * code with its fixed message, so callers can raise a consistent exception without choosing the
 * text.
 */
package net.landevan.libpersonal.jobs.exceptions

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

class JobInterruptedException(message: String, @param:Reason val reason: Int) : Exception(message) {

    @Retention(AnnotationRetention.SOURCE)
    annotation class Reason {
        companion object {
            const val REASON_MOBILE_SYNC_DISABLED = 1
            const val REASON_ROAMING_DISABLED = 2
            const val REASON_PAUSED = 3
        }
    }

    companion object {

        fun createMobileDisabledException(): JobInterruptedException {
            return JobInterruptedException(
                "Mobile network operation disabled in settings.",
                Reason.REASON_MOBILE_SYNC_DISABLED
            )
        }

        fun createRoamingDisabledException(): JobInterruptedException {
            return JobInterruptedException(
                "Roaming network operation disabled in settings",
                Reason.REASON_ROAMING_DISABLED
            )
        }

        fun createQueuePausedException(): JobInterruptedException {
            return JobInterruptedException("Queue is paused", Reason.REASON_PAUSED)
        }
    }
}
