/*
 * Toothpick module for the final password-reset step: its constructor chains calls that pair
 * PasswordResetFinalPresenter with PasswordResetFinalPresenterImpl.
 */
package net.landevan.cloud.ui.login.password_reset

import toothpick.config.Module
import net.landevan.cloud.configuration.di.modules.a
import net.landevan.cloud.configuration.di.modules.b

class PasswordResetFinalModule : Module() {
    init {
        a(PasswordResetFinalPresenter::class.java).a(PasswordResetFinalPresenterImpl::class.java).b()
    }

}
