package net.landevan.libpersonal.features.audioplayback

import m.a_2
import m.g_2

class `PlaylistModel$$Factory` : a_2<PlaylistModel> {

    override fun b(container: g_2?): g_2? {
        // Resolves the container through container.a() and requires a non-null container.
        return container!!.a()
    }

    override fun b(): Boolean {
        return true
    }

    override fun a(): Boolean {
        return false
    }

    /**
     * Builds the model directly, since its constructor takes no dependencies.
     */
    override fun a(container: g_2?): PlaylistModel {
        return PlaylistModel()
    }
}
