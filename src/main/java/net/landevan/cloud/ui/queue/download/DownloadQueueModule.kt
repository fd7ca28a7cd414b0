/*
 * Binds DownloadQueuePresenter to DownloadQueuePresenterImpl, passed through the singleton helper,
 * in scopes that install this module.
 */
package net.landevan.cloud.ui.queue.download

import toothpick.config.Module
import net.landevan.libpersonal.configuration.di.modules.singleton

class DownloadQueueModule : Module() {
  init {
    bind(DownloadQueuePresenter::class.java).to(DownloadQueuePresenterImpl::class.java).singleton()
  }
}
