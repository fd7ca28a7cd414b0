/*
 * Contract for work that can be stopped through cancel.
 */
package net.landevan.libpersonal.jobs

interface CancellableJob {
    fun cancel()
}
