package net.landevan.cloud.ui.queue.download

import m.a_2
import m.g_2
import net.landevan.libcommon.bus.RxBus
import net.landevan.libcommon.reactive.AppRxSchedulers
import net.landevan.libpersonal.features.transfers.downloads.DownloadQueueDataSource

class `DownloadQueuePresenterImpl$$Factory`() : a_2<DownloadQueuePresenterImpl> {
  override fun a(m: g_2): DownloadQueuePresenterImpl {
    // b returns its argument, so the dependencies come from the container passed in.
    val container = b(m)
    return DownloadQueuePresenterImpl(
        container.a(DownloadQueueDataSource::class.java),
        container.a(RxBus::class.java),
        container.a(AppRxSchedulers::class.java)
    )
  }

  /**
   * Both flags are fixed to false for this factory.
   */
  override fun a(): Boolean {
    return false
  }

  override fun b(m: g_2): g_2 {
    return m
  }

  override fun b(): Boolean {
    return false
  }
}
