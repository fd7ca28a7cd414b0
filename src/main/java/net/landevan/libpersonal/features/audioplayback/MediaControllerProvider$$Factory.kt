package net.landevan.libpersonal.features.audioplayback

import m.a_2
import m.g_2

class `MediaControllerProvider$$Factory` : a_2<MediaControllerProvider> {

    override fun a(scope: g_2): MediaControllerProvider {
        return MediaControllerProvider()
    }

    override fun a(): Boolean {
        return false
    }

    override fun b(): Boolean {
        return true
    }

    override fun b(scope: g_2): g_2 {
        // Created in the parent scope so all users share one controller holder.
        return scope.a()
    }


}
