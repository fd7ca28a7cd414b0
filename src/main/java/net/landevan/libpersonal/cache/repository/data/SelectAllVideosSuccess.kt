package net.landevan.libpersonal.cache.repository.data

import e.a.e0.a_2

/**
 * Completion handler for selectAllVideos; only logs.
 */
object SelectAllVideosSuccess : a_2 {
    override fun run() {
        l.a.a_2.d("Videos selected successfully")
    }
}
