package net.landevan.cloud.ui.login.password_reset

import m.m.b_2

class PasswordResetFinalModule : b_2() {
    init {
        // Binds PasswordResetFinalPresenter to PasswordResetFinalPresenterImpl, so injecting the
        // interface yields the Impl.
        a(PasswordResetFinalPresenter::class.java).a(PasswordResetFinalPresenterImpl::class.java).b()
    }

}
