/*
 * Keeps a running flag that only this class can write, and exposes it read-only through isRunning.
 */
package net.landevan.libpersonal.cache

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CacheManagerState @Inject constructor() {

    var running = false
        private set

    val isRunning: Boolean
        get() = running
}
