/*
 * Module configured entirely in its initializer, naming CompleteUploadsPresenterImpl for
 * CompleteUploadsPresenter; CompleteUploadsActivity creates one in onCreate.
 */
package net.landevan.cloud.ui.queue.upload.complete

import toothpick.config.Module
import net.landevan.cloud.configuration.di.modules.a
import net.landevan.cloud.configuration.di.modules.b

class CompleteUploadsModule : Module() {
    init {
        a(CompleteUploadsPresenter::class.java).a(
            CompleteUploadsPresenterImpl::class.java
        ).b()
    }
}
