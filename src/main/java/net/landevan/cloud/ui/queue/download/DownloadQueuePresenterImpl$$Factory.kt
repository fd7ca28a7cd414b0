/*
 * Builds a DownloadQueuePresenterImpl for Toothpick by resolving its data source, bus and
 * schedulers from the requesting scope. Both annotation checks return false and getTargetScope
 * returns its argument, so the presenter is unscoped and a new one is built on each request.
 */
package net.landevan.cloud.ui.queue.download

import toothpick.Factory
import toothpick.Scope
import net.landevan.libcommon.bus.RxBus
import net.landevan.libcommon.reactive.AppRxSchedulers
import net.landevan.libpersonal.features.transfers.downloads.DownloadQueueDataSource

class `DownloadQueuePresenterImpl$$Factory`() : Factory<DownloadQueuePresenterImpl> {
  override fun createInstance(m: Scope): DownloadQueuePresenterImpl {
    val container = getTargetScope(m)
    return DownloadQueuePresenterImpl(
        container.getInstance(DownloadQueueDataSource::class.java),
        container.getInstance(RxBus::class.java),
        container.getInstance(AppRxSchedulers::class.java)
    )
  }

  override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
    return false
  }

  override fun getTargetScope(m: Scope): Scope {
    return m
  }

  override fun hasScopeAnnotation(): Boolean {
    return false
  }
}
