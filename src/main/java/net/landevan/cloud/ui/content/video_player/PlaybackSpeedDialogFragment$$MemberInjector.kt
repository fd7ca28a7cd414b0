/*
 * Fills the fragment's rxBus field with the RxBus bound in the given scope, so that scope must
 * bind RxBus.
 */
package net.landevan.cloud.ui.content.video_player

import net.landevan.libcommon.bus.RxBus
import toothpick.MemberInjector
import toothpick.Scope

class `PlaybackSpeedDialogFragment$$MemberInjector` : MemberInjector<PlaybackSpeedDialogFragment> {
    override fun inject(target: PlaybackSpeedDialogFragment, targetScope: Scope) {
        target.rxBus = targetScope.getInstance(RxBus::class.java)
    }
}
