package net.landevan.cloud.ui.login.password_reset

import toothpick.config.Module

class PasswordResetInitialModule : Module() {
    init {
        // Binds PasswordResetInitialPresenter to PasswordResetInitialPresenterImpl.
        a(PasswordResetInitialPresenter::class.java).a(PasswordResetInitialPresenterImpl::class.java).b()
    }
}
