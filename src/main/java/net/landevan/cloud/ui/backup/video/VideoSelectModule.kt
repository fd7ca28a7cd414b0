package net.landevan.cloud.ui.backup.video

import toothpick.config.Module

class VideoSelectModule : Module() {

    /**
     * Binds the presenter interface to its implementation for injection.
     */
    init {
        a(VideoSelectPresenter::class.java).a(VideoSelectPresenterImpl::class.java).b()
    }
}
