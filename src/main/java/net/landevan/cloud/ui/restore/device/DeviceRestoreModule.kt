package net.landevan.cloud.ui.restore.device

import m.m.b_2

class DeviceRestoreModule : b_2() {
  init {
    // Binds the presenter interface to its implementation for injection.
    a(DeviceRestorePresenter::class.java).a(DeviceRestorePresenterImpl::class.java).b()
  }
}
