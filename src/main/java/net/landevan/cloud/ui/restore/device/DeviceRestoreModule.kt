package net.landevan.cloud.ui.restore.device

import toothpick.config.Module

class DeviceRestoreModule : Module() {
  init {
    // Binds the presenter interface to its implementation for injection.
    a(DeviceRestorePresenter::class.java).a(DeviceRestorePresenterImpl::class.java).b()
  }
}
