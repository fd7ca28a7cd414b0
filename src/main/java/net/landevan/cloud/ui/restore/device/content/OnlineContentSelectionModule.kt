/*
 * Binds the presenter interface to its implementation, with one shared instance per scope.
 */
package net.landevan.cloud.ui.restore.device.content

import toothpick.config.Module

class OnlineContentSelectionModule : Module() {

  init {
    bind(OnlineContentSelectionPresenter::class.java)
      .to(OnlineContentSelectionPresenterImpl::class.java)
      .singletonInScope()
  }
}
