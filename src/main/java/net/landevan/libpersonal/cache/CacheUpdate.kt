/*
 * Contract for a cache sync: a Completable that does the work, plus a flag that tells whether a
 * sync is under way.
 */
package net.landevan.libpersonal.cache

import io.reactivex.Completable

interface CacheUpdate {

    val isRunning: Boolean

    fun sync(): Completable
}
