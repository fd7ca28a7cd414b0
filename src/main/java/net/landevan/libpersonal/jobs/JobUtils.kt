package net.landevan.libpersonal.jobs

import d.b.a.a.q
import timber.log.Timber

object JobUtils {
    /**
     * Retries while runs remain, otherwise returns q.f; with no delay given it waits (currentRun +
     * 10) seconds, e.g. run 2 gives 12000 ms.
     */
    fun retryConstraint(
        currentRun: Int,
        maxRuns: Int,
        newDelay: Long = 0,
    ): q =
        if (currentRun < maxRuns) {
            var delay = newDelay
            q(true).apply {
                // default delay is (current run + 10) seconds
                if (delay == 0L) {
                    delay = (currentRun + 10) * 1000L
                }
                Timber.d("new Delay %s", delay)
                a(delay)
                a(true)
            }
        } else {
            q.f
        }
}
