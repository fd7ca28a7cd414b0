package net.landevan.cloud.ui.queue.download

import toothpick.config.Module

class DownloadQueueModule : Module() {
  init {
    // Singleton binding: lookups in this container share one presenter.
    bind(DownloadQueuePresenter::class.java).to(DownloadQueuePresenterImpl::class.java).singleton()
  }
}
