/*
 * The init block chains calls with the PasswordChangePresenter interface class and the
 * PasswordChangePresenterImpl class. The activity passes a new instance of this module to its
 * scope in onCreate.
 */
package net.landevan.cloud.ui.preferences.password_change

import toothpick.config.Module
import net.landevan.cloud.configuration.di.modules.a
import net.landevan.cloud.configuration.di.modules.b

class PasswordChangeModule : Module() {
    init {
        a(PasswordChangePresenter::class.java).a(PasswordChangePresenterImpl::class.java).b()
    }
}
