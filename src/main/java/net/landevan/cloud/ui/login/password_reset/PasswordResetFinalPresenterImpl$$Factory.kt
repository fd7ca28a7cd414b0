/*
 * Builds PasswordResetFinalPresenterImpl for Toothpick by taking its repository, validator, SMS
 * receiver and schedulers from the scope, in constructor order. getTargetScope returns the given
 * scope unchanged, so every dependency resolves from whichever scope made the request. Both
 * annotation checks return false, so this factory declares neither a scope nor a per-scope
 * singleton.
 */
package net.landevan.cloud.ui.login.password_reset

import toothpick.Factory
import toothpick.Scope
import net.landevan.libcommon.reactive.AppRxSchedulers
import net.landevan.libpersonal.features.passwordreset.PasswordResetRepository
import net.landevan.libpersonal.features.passwordreset.ResetInfoValidator
import net.landevan.libpersonal.features.passwordreset.SmsReceiver

class `PasswordResetFinalPresenterImpl$$Factory` : Factory<PasswordResetFinalPresenterImpl> {
    override fun createInstance(container: Scope): PasswordResetFinalPresenterImpl {
        var resolvedContainer = container
        resolvedContainer = getTargetScope(resolvedContainer)
        return PasswordResetFinalPresenterImpl(resolvedContainer.getInstance(PasswordResetRepository::class.java), resolvedContainer.getInstance(ResetInfoValidator::class.java), resolvedContainer.getInstance(SmsReceiver::class.java), resolvedContainer.getInstance(AppRxSchedulers::class.java))
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun getTargetScope(container: Scope): Scope {
        return container
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }
}
