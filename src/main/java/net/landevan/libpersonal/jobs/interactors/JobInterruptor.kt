/*
 * Contract for a check that throws JobInterruptedException when a running job must stop.
 */
package net.landevan.libpersonal.jobs.interactors

import net.landevan.libpersonal.jobs.exceptions.JobInterruptedException

interface JobInterruptor {

    @Throws(JobInterruptedException::class)
    fun checkInterrupted()
}
