/*
 * Maps the job queue library's CancelReason codes to named values, so a reason can be logged or
 * reported by name. The companion turns a raw code back into one of these values.
 */
package app.jobqueue.firebase

import com.birbit.android.jobqueue.CancelReason

/**
 * Why the job queue cancelled a job, by the codes of [CancelReason], for logs and analytics.
 */
enum class a_2(val code: Int) {
    SINGLE_INSTANCE_ID_QUEUED(CancelReason.SINGLE_INSTANCE_ID_QUEUED),
    REACHED_RETRY_LIMIT(CancelReason.REACHED_RETRY_LIMIT),
    CANCELLED_WHILE_RUNNING(CancelReason.CANCELLED_WHILE_RUNNING),
    CANCELLED_VIA_SHOULD_RE_RUN(CancelReason.CANCELLED_VIA_SHOULD_RE_RUN),
    SINGLE_INSTANCE_WHILE_RUNNING(CancelReason.SINGLE_INSTANCE_WHILE_RUNNING),
    REACHED_DEADLINE(CancelReason.REACHED_DEADLINE),
    UNKNOWN(0);

    /**
     * The lookup scans values() in declaration order and builds a new array on each call. The
     * first value with the code wins, and UNKNOWN is returned for any code that no earlier value
     * carries.
     */
    companion object a {
        /** The reason with this code, or UNKNOWN. */
        fun a(code: Int): a_2 = values().firstOrNull { it.code == code } ?: UNKNOWN
    }
}
