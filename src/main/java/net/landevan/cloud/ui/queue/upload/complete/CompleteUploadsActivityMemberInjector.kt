package net.landevan.cloud.ui.queue.upload.complete

import m.f_2
import m.g_2
import net.landevan.cloud.ui.queue.upload.UploadQueueAdapter

class `CompleteUploadsActivity$$MemberInjector` : f_2<CompleteUploadsActivity> {
    override fun a(target: CompleteUploadsActivity, container: g_2) {
        target.presenter = container.a(
            CompleteUploadsPresenter::class.java
        )
        target.adapter =
            container.a(UploadQueueAdapter::class.java)
    }
}
