/*
 * A shared flag telling whether a content scan is running. Only start and stop change it, and each
 * logs a message.
 */
package net.landevan.libpersonal.monitorservice

import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

@Singleton
class ScannerStatus @Inject constructor() {
    var isRunning = false
        private set

    fun start() {
        Timber.d("Content scanner started.")
        isRunning = true
    }

    fun stop() {
        Timber.d("Content scanner stopped.")
        isRunning = false
    }
}
