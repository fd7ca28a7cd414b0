/*
 * Runs a block once and logs its wall-clock duration in milliseconds at verbose level.
 */
package net.landevan.libcommon.benchmarking

import timber.log.Timber

fun measure(label: String, block: () -> Unit) {
    val startTime = System.currentTimeMillis()
    block()
    val endTime = System.currentTimeMillis()
    Timber.v("$label duration was ${(endTime - startTime)} ms")
}
