/*
 * Fills AudioService's audioPlayer and bus fields from the given scope; onCreate relies on both
 * right after injection, when it registers on the bus.
 */
package net.landevan.libpersonal.features.audioplayback

import toothpick.MemberInjector
import toothpick.Scope

import net.landevan.libcommon.bus.RxBus

class `AudioService$$MemberInjector` : MemberInjector<AudioService> {
    override fun inject(target: AudioService, scope: Scope) {
        target.audioPlayer = scope.getInstance(AudioPlayer::class.java)
        target.bus = scope.getInstance(RxBus::class.java)
    }

}
