package net.landevan.libpersonal.features.audioplayback

import m.a_2
import m.f_2
import m.g_2

class `AudioService$$Factory` : a_2<AudioService> {

    val memberInjector: f_2<AudioService> = `AudioService$$MemberInjector`()


    /**
     * Injects from the given scope unchanged, because b(scope) returns it as is.
     */
    override fun a(scope: g_2): AudioService {
        val targetScope = this.b(scope)
        val audioService = AudioService()
        this.memberInjector.a(audioService, targetScope)
        return audioService
    }

    override fun a(): Boolean {
        return false
    }

    override fun b(scope: g_2): g_2 {
        return scope
    }

    override fun b(): Boolean {
        return false
    }
}
