package net.landevan.cloud.ui.queue.upload.complete

import m.m.b_2

/**
 * Binds the presenter interface to CompleteUploadsPresenterImpl for this screen's scope.
 */
class CompleteUploadsModule : b_2() {
    init {
        a(CompleteUploadsPresenter::class.java).a(
            CompleteUploadsPresenterImpl::class.java
        ).b()
    }
}
