/*
 * Logs upload progress once for each new multiple of ten percent. It is a singleton with one
 * shared lastPercent, so concurrent uploads interleave their progress values.
 */
package net.landevan.libpersonal.utils

import timber.log.Timber

object ProgressLogger {
    private var lastPercent = 0
    fun logProgress(current: Long, total: Long, bitRate: String) {
        // For example, 50 of 200 gives 25, which is not logged; 100 of 200 gives 50, which is
        // logged once.
        val percent = (current.toFloat() / total * 100).toInt()
        if (percent % 10 == 0 && lastPercent != percent) {
            Timber.d("Upload Progress: $percent% [$current] of [$total] ($bitRate)")
        }

        lastPercent = percent
    }

}
