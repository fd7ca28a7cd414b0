package net.landevan.libpersonal.jobs

import com.birbit.android.jobqueue.CancelReason
import com.birbit.android.jobqueue.RetryConstraint
import timber.log.Timber

object JobUtils {
    /**
     * Retries while runs remain, otherwise returns RetryConstraint.CANCEL; with no delay given it waits (currentRun +
     * 10) seconds, e.g. run 2 gives 12000 ms.
     */
    fun retryConstraint(
        currentRun: Int,
        maxRuns: Int,
        newDelay: Long = 0,
    ): RetryConstraint =
        if (currentRun < maxRuns) {
            var delay = newDelay
            RetryConstraint(true).apply {
                // default delay is (current run + 10) seconds
                if (delay == 0L) {
                    delay = (currentRun + 10) * 1000L
                }
                Timber.d("new Delay %s", delay)
                newDelayInMs = delay
                setApplyNewDelayToGroup(true)
            }
        } else {
            RetryConstraint.CANCEL
        }

    /**
     * Name of a job queue cancel reason for logs and analytics; an unknown code gives its number.
     */
    fun cancelReasonName(reason: Int): String = when (reason) {
        CancelReason.SINGLE_INSTANCE_ID_QUEUED -> "SINGLE_INSTANCE_ID_QUEUED"
        CancelReason.REACHED_RETRY_LIMIT -> "REACHED_RETRY_LIMIT"
        CancelReason.CANCELLED_WHILE_RUNNING -> "CANCELLED_WHILE_RUNNING"
        CancelReason.CANCELLED_VIA_SHOULD_RE_RUN -> "CANCELLED_VIA_SHOULD_RE_RUN"
        CancelReason.SINGLE_INSTANCE_WHILE_RUNNING -> "SINGLE_INSTANCE_WHILE_RUNNING"
        CancelReason.REACHED_DEADLINE -> "REACHED_DEADLINE"
        else -> reason.toString()
    }
}
