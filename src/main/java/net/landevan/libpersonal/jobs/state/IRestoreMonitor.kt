/*
 * Callbacks that tell a listener a restore has paused or resumed.
 */
package net.landevan.libpersonal.jobs.state

interface IRestoreMonitor {
    fun onRestorePaused()
    fun onRestoreResumed()
}
