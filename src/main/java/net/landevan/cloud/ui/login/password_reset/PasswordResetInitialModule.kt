/*
 * Toothpick module for the first reset step: its constructor chains calls that pair
 * PasswordResetInitialPresenter with PasswordResetInitialPresenterImpl.
 */
package net.landevan.cloud.ui.login.password_reset

import toothpick.config.Module
import net.landevan.cloud.configuration.di.modules.a
import net.landevan.cloud.configuration.di.modules.b

class PasswordResetInitialModule : Module() {
    init {
        a(PasswordResetInitialPresenter::class.java).a(PasswordResetInitialPresenterImpl::class.java).b()
    }
}
