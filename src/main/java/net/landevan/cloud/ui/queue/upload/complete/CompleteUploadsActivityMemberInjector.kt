/*
 * Field injector for CompleteUploadsActivity that assigns its presenter and adapter from the given
 * scope; the fields are internal, so this class can set them directly.
 */
package net.landevan.cloud.ui.queue.upload.complete

import toothpick.MemberInjector
import toothpick.Scope
import net.landevan.cloud.ui.queue.a
import net.landevan.cloud.ui.queue.upload.UploadQueueAdapter

class `CompleteUploadsActivity$$MemberInjector` : MemberInjector<CompleteUploadsActivity> {
    override fun inject(target: CompleteUploadsActivity, container: Scope) {
        target.presenter = container.a(
            CompleteUploadsPresenter::class.java
        )
        target.adapter =
            container.getInstance(UploadQueueAdapter::class.java)
    }
}
