/*
 * Creates a DownloadQueueAdapter for Toothpick. It takes the Activity and the RemotePathProvider
 * from the given scope itself, with no child scope and no scope or singleton annotation reported.
 */
package net.landevan.cloud.ui.queue.download

import android.app.Activity

import toothpick.Factory
import toothpick.Scope

class `DownloadQueueAdapter$$Factory` : Factory<DownloadQueueAdapter> {
    override fun createInstance(container: Scope): DownloadQueueAdapter {
        val child = getTargetScope(container)
        return DownloadQueueAdapter(
                child.getInstance(Activity::class.java),
                child.getInstance(RemotePathProvider::class.java))
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun getTargetScope(container: Scope): Scope {
        return container
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }
}
