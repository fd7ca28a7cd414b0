package net.landevan.libpersonal.features.audioplayback

import m.f_2
import m.g_2

import net.landevan.libcommon.bus.RxBus

class `AudioService$$MemberInjector` : f_2<AudioService> {
    override fun a(target: AudioService, scope: g_2) {
        // Both fields must be set before onCreate subscribes to the bus.
        target.audioPlayer = scope.a(AudioPlayer::class.java)
        target.bus = scope.a(RxBus::class.java)
    }

}
