/*
 * Fills LocalVideoPlayerActivity's injected rxBus field with the RxBus instance taken from the
 * given Toothpick scope.
 */
package net.landevan.cloud.ui.content.video_player

import toothpick.MemberInjector
import toothpick.Scope

import net.landevan.libcommon.bus.RxBus

class `LocalVideoPlayerActivity$$MemberInjector` : MemberInjector<LocalVideoPlayerActivity> {
    override fun inject(activity : LocalVideoPlayerActivity, container : Scope) {
        activity.rxBus = container.getInstance(RxBus::class.java)
    }
}
