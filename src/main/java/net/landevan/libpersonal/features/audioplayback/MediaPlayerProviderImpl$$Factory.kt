package net.landevan.libpersonal.features.audioplayback

import m.a_2
import m.g_2

class `MediaPlayerProviderImpl$$Factory` : a_2<MediaPlayerProviderImpl> {
    override fun a(scope: g_2): MediaPlayerProviderImpl {
        return MediaPlayerProviderImpl()
    }

    override fun a(): Boolean {
        return false
    }

    /**
     * Not a singleton; each resolution yields a fresh provider with its own player.
     */
    override fun b(scope: g_2): g_2 {
        return scope
    }

    override fun b(): Boolean {
        return false
    }
}
