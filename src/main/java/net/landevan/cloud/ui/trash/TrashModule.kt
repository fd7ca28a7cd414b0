package net.landevan.cloud.ui.trash

import m.m.b_2

class TrashModule : b_2() {

    init {
        // Binds the presenter interface to its implementation, so injection of TrashPresenter
        // yields TrashPresenterImpl.
        a(TrashPresenter::class.java).a(TrashPresenterImpl::class.java).b()
    }
}
