package net.landevan.libcommon.benchmarking

import l.a.a_2

fun measure(label: String, block: () -> Unit) {
    val startTime = System.currentTimeMillis()
    block()
    val endTime = System.currentTimeMillis()
    // Wall-clock time, so a clock change during block can skew or negate the result.
    a_2.d("$label duration was ${(endTime - startTime)} ms")
}
