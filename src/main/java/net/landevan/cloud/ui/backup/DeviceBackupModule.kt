package net.landevan.cloud.ui.backup

import toothpick.config.Module

/**
 * Registers the presenter binding when the module is constructed, so screens ask for the interface
 * and get the implementation.
 */
class DeviceBackupModule : Module() {

    init {
        // Binds the presenter interface to its implementation
        a(DeviceBackupPresenter::class.java)
            .a(DeviceBackupPresenterImpl::class.java)
            .b()
    }
}
