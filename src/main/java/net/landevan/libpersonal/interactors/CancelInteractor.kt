/*
 * Declares seven operations, none returning a value; only cancelJob takes an argument, the
 * CancellableJob to act on.
 */
package net.landevan.libpersonal.interactors

import net.landevan.libpersonal.jobs.CancellableJob

interface CancelInteractor {

    fun cancelAll()

    fun cancelJob(job: CancellableJob)

    fun cancelPending()

    fun clearQueue()

    fun cancel()

    fun dispose()

    fun release()

}
