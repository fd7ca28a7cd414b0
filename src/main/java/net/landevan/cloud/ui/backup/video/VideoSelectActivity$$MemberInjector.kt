package net.landevan.cloud.ui.backup.video

import m.f_2
import m.g_2

class `VideoSelectActivity$$MemberInjector` : f_2<VideoSelectActivity> {

    /**
     * Each field is looked up by class, so the bindings for these two types decide what the
     * activity receives.
     */
    override fun a(target: VideoSelectActivity, container: g_2) {
        target.videoSelectAdapter = container.a(VideoSelectAdapter::class.java)
        target.presenter = container.a(VideoSelectPresenter::class.java)
    }
}
