package net.landevan.cloud.ui.preferences.password_change

import m.m.b_2

/**
 * Provides the bindings installed into the activity's scope in onCreate.
 */
class PasswordChangeModule : b_2() {
    init {
        // Maps the PasswordChangePresenter interface to PasswordChangePresenterImpl.
        a(PasswordChangePresenter::class.java).a(PasswordChangePresenterImpl::class.java).b()
    }
}
