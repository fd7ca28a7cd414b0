package net.landevan.libpersonal.analytics

/**
 * Whole seconds since the epoch; integer division drops milliseconds, so 1999 ms gives 1.
 */
val currentTimeSeconds: Long
    get() = System.currentTimeMillis() / 1000

/**
 * Seconds from this epoch-second timestamp until now; a future timestamp gives a negative result.
 */
val Long.secondsSince: Long
    get() = currentTimeSeconds - this
