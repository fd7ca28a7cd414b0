/*
 * Toothpick module that binds the restore presenter interface to one implementation, shared as a
 * singleton within its scope.
 */
package net.landevan.cloud.ui.restore.device

import toothpick.config.Module

class DeviceRestoreModule : Module() {
  init {
    bind(DeviceRestorePresenter::class.java).to(DeviceRestorePresenterImpl::class.java).singletonInScope()
  }
}
