package net.landevan.libpersonal.features.audioplayback

import m.a_2
import m.f_2
import m.g_2

/**
 * Returns true from b(), which pairs with the receiver being a singleton.
 */
class `AudioIntentReceiver$$Factory` : a_2<AudioIntentReceiver> {

    private val memberInjector: f_2<AudioIntentReceiver> = `AudioIntentReceiver$$MemberInjector`()

    override fun b(scope: g_2): g_2 {
        // Resolves against the parent scope returned by scope.a(), not the scope passed in.
        return scope.a()
    }

    override fun a(scope: g_2): AudioIntentReceiver {
        val targetScope = this.b(scope)
        val audioIntentReceiver = AudioIntentReceiver()
        this.memberInjector.a(audioIntentReceiver, targetScope)
        return audioIntentReceiver
    }

    override fun a(): Boolean {
        return false
    }

    override fun b(): Boolean {
        return true
    }
}
