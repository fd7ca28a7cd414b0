/*
 * Builds a PasswordChangePresenterImpl for Toothpick by resolving each of its four constructor
 * dependencies from the scope and passing them by name. No scope or singleton annotation is
 * reported, so each call gives a new presenter.
 */
package net.landevan.cloud.ui.preferences.password_change

import net.landevan.libapi.api.PasswordApi
import net.landevan.libcommon.reactive.AppRxSchedulers
import net.landevan.libpersonal.features.passwordchange.PasswordChangeLoginManager
import net.landevan.libpersonal.features.passwordchange.PasswordValidator
import toothpick.Factory
import toothpick.Scope

class `PasswordChangePresenterImpl$$Factory` : Factory<PasswordChangePresenterImpl> {
    override fun createInstance(container: Scope): PasswordChangePresenterImpl {
        val scope = getTargetScope(container)
        return PasswordChangePresenterImpl(
            api = scope.getInstance(PasswordApi::class.java),
            validator = scope.getInstance(PasswordValidator::class.java),
            passwordChangeLoginManager = scope.getInstance(PasswordChangeLoginManager::class.java),
            appRxSchedulers = scope.getInstance(AppRxSchedulers::class.java)
        )
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    /**
     * Returns the container unchanged, so dependencies come from whatever scope asked for the
     * presenter.
     */
    override fun getTargetScope(container: Scope): Scope {
        return container
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }
}
