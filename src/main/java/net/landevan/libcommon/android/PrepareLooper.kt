/*
 * Prepares a Looper for the calling thread only when it has none, since a second Looper.prepare on
 * one thread throws.
 */
package net.landevan.libcommon.android

import android.os.Looper
import timber.log.Timber

fun prepareLooper() {
    if (Looper.myLooper() == null) {
        val thread = Thread.currentThread()
        Timber.d("Looper for ${thread.name}")
        Looper.prepare()
    }
}
