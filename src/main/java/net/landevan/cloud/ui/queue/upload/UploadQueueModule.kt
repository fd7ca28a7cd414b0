/*
 * Toothpick module whose initializer passes UploadQueuePresenter and UploadQueuePresenterImpl
 * through chained a and b calls.
 */
package net.landevan.cloud.ui.queue.upload

import toothpick.config.Module
import net.landevan.cloud.configuration.di.modules.a
import net.landevan.cloud.configuration.di.modules.b

class UploadQueueModule : Module() {
    init {
        a(UploadQueuePresenter::class.java).a(UploadQueuePresenterImpl::class.java).b()
    }
}
