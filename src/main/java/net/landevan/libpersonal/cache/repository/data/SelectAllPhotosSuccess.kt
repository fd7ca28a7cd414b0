package net.landevan.libpersonal.cache.repository.data

import e.a.e0.a_2

/**
 * Completion handler for selectAllPhotos; only logs.
 */
object SelectAllPhotosSuccess : a_2 {
    override fun run() {
        l.a.a_2.d("Photos selected successfully")
    }
}
