package net.landevan.cloud.ui.backup

import toothpick.config.Module

/**
 * Registers the presenter binding when the module is constructed, so screens ask for the interface
 * and get the implementation.
 */
class DeviceBackupModule : Module() {

    init {
        // Binds the presenter interface to its implementation
        bind(DeviceBackupPresenter::class.java)
            .to(DeviceBackupPresenterImpl::class.java)
            .singletonInScope()
    }
}
