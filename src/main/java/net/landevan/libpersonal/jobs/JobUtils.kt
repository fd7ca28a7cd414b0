package net.landevan.libpersonal.jobs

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
                setNewDelayInMs(delay)
                setApplyNewDelayToGroup(true)
            }
        } else {
            RetryConstraint.CANCEL
        }
}
