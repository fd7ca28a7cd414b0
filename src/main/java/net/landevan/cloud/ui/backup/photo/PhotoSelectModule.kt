package net.landevan.cloud.ui.backup.photo

import m.m.b_2

class PhotoSelectModule : b_2() {
    init {
        // Binds the presenter interface to PhotoSelectPresenterImpl for this screen.
        a(PhotoSelectPresenter::class.java).a(PhotoSelectPresenterImpl::class.java).b()
    }
}
