package net.landevan.cloud.ui.queue.download

import android.app.Activity

import m.a_2
import m.g_2

class `DownloadQueueAdapter$$Factory` : a_2<DownloadQueueAdapter> {
    override fun a(container: g_2): DownloadQueueAdapter {
        // b returns the given container, so lookups use it directly.
        val child = b(container)
        // A new adapter is built on each call from the container's Activity and
        // RemotePathProvider.
        return DownloadQueueAdapter(
                child.a(Activity::class.java),
                child.a(RemotePathProvider::class.java))
    }

    override fun a(): Boolean {
        return false
    }

    override fun b(container: g_2): g_2 {
        return container
    }

    override fun b(): Boolean {
        return false
    }
}
