package net.landevan.libpersonal.monitorservice

import javax.inject.Inject
import javax.inject.Singleton
import l.a.a_2

@Singleton
internal class ScannerStatus @Inject constructor() {
    /**
     * The setter is private, so only start() and stop() can change this flag.
     */
    var isRunning = false
        private set

    fun start() {
        a_2.d("Content scanner started.")
        isRunning = true
    }

    fun stop() {
        a_2.d("Content scanner stopped.")
        isRunning = false
    }
}
