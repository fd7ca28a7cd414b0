package net.landevan.libpersonal.features.audioplayback

import m.f_2
import m.g_2

class `AudioIntentReceiver$$MemberInjector` : f_2<AudioIntentReceiver> {
    override fun a(target: AudioIntentReceiver, scope: g_2) {
        // Only the provider is injected; the controller itself is fetched on each broadcast.
        target.mediaControllerProvider = scope.a(MediaControllerProvider::class.java)
    }

}
