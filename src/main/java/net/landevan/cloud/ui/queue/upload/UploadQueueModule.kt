package net.landevan.cloud.ui.queue.upload

import m.m.b_2

/**
 * Binds the presenter interface to UploadQueuePresenterImpl for the fragment's scope.
 */
class UploadQueueModule : b_2() {
    init {
        a(UploadQueuePresenter::class.java).a(UploadQueuePresenterImpl::class.java).b()
    }
}
