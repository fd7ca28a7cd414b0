/*
 * Builds a PasswordResetInitialPresenterImpl from three dependencies looked up in the requesting
 * scope, making a new presenter on every request.
 */
package net.landevan.cloud.ui.login.password_reset

import toothpick.Factory
import toothpick.Scope
import net.landevan.libcommon.reactive.AppRxSchedulers
import net.landevan.libpersonal.features.passwordreset.PasswordResetRepository
import net.landevan.libpersonal.features.passwordreset.SmsReceiver

class `PasswordResetInitialPresenterImpl$$Factory` : Factory<PasswordResetInitialPresenterImpl> {
    override fun createInstance(scope: Scope): PasswordResetInitialPresenterImpl {
        val targetScope = getTargetScope(scope)
        // Argument order must match the constructor: repository, SMS receiver, schedulers.
        return PasswordResetInitialPresenterImpl(targetScope.getInstance(PasswordResetRepository::class.java),
                targetScope.getInstance(SmsReceiver::class.java), targetScope.getInstance(AppRxSchedulers::class.java))
    }

    /**
     * Lookups start in the scope passed in and fall back to its parents.
     */
    override fun getTargetScope(scope: Scope): Scope = scope

    /**
     * There is neither a scope annotation nor a singleton flag, so Toothpick caches no presenter
     * instance.
     */
    override fun hasScopeAnnotation(): Boolean = false

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false
}
