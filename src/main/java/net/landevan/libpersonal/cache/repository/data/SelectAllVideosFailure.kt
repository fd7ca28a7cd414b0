package net.landevan.libpersonal.cache.repository.data

import e.a.e0.g_2
import l.a.a_2

/**
 * Error handler for selectAllVideos; logs and swallows the error.
 */
object SelectAllVideosFailure : g_2<Throwable> {
    override fun c(throwable: Throwable?) {
        a_2.b(throwable, "Selection failed to complete")
    }
}
