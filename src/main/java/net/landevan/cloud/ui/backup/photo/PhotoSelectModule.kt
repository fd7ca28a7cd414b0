package net.landevan.cloud.ui.backup.photo

import toothpick.config.Module

class PhotoSelectModule : Module() {
    init {
        // Binds the presenter interface to PhotoSelectPresenterImpl for this screen.
        a(PhotoSelectPresenter::class.java).a(PhotoSelectPresenterImpl::class.java).b()
    }
}
