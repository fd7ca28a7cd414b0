package net.landevan.cloud.ui.login.password_reset

import m.m.b_2

class PasswordResetInitialModule : b_2() {
    init {
        // Binds PasswordResetInitialPresenter to PasswordResetInitialPresenterImpl.
        a(PasswordResetInitialPresenter::class.java).a(PasswordResetInitialPresenterImpl::class.java).b()
    }
}
