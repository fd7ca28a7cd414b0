package net.landevan.cloud.ui.preferences.password_change

import toothpick.config.Module

/**
 * Provides the bindings installed into the activity's scope in onCreate.
 */
class PasswordChangeModule : Module() {
    init {
        // Maps the PasswordChangePresenter interface to PasswordChangePresenterImpl.
        a(PasswordChangePresenter::class.java).a(PasswordChangePresenterImpl::class.java).b()
    }
}
