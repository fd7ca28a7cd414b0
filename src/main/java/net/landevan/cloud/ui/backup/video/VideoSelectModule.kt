package net.landevan.cloud.ui.backup.video

import m.m.b_2

class VideoSelectModule : b_2() {

    /**
     * Binds the presenter interface to its implementation for injection.
     */
    init {
        a(VideoSelectPresenter::class.java).a(VideoSelectPresenterImpl::class.java).b()
    }
}
