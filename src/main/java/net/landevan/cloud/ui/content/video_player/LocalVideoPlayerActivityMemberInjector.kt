package net.landevan.cloud.ui.content.video_player

import m.f_2
import m.g_2

import net.landevan.libcommon.bus.RxBus

class `LocalVideoPlayerActivity$$MemberInjector` : f_2<LocalVideoPlayerActivity> {
    override fun a(activity : LocalVideoPlayerActivity, container : g_2) {
        // rxBus is the only member injected into the activity.
        activity.rxBus = container.a(RxBus::class.java)
    }
}
