/*
 * Fills AudioIntentReceiver's mediaControllerProvider field from the given scope; onReceive needs
 * this before it can reach the controller.
 */
package net.landevan.libpersonal.features.audioplayback

import toothpick.MemberInjector
import toothpick.Scope

class `AudioIntentReceiver$$MemberInjector` : MemberInjector<AudioIntentReceiver> {
    override fun inject(target: AudioIntentReceiver, scope: Scope) {
        target.mediaControllerProvider = scope.getInstance(MediaControllerProvider::class.java)
    }

}
