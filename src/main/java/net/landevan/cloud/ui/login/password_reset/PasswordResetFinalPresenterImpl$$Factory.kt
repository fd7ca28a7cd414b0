package net.landevan.cloud.ui.login.password_reset

import m.a_2
import m.g_2
import net.landevan.libcommon.reactive.AppRxSchedulers
import net.landevan.libpersonal.features.passwordreset.PasswordResetRepository
import net.landevan.libpersonal.features.passwordreset.ResetInfoValidator
import net.landevan.libpersonal.features.passwordreset.SmsReceiver

class `PasswordResetFinalPresenterImpl$$Factory` : a_2<PasswordResetFinalPresenterImpl> {
    /**
     * b returns the container unchanged, so dependencies resolve from the container passed in.
     */
    override fun a(container: g_2): PasswordResetFinalPresenterImpl {
        var resolvedContainer = container
        resolvedContainer = b(resolvedContainer)
        // Argument order must match the constructor: repository, validator, SMS receiver,
        // schedulers.
        return PasswordResetFinalPresenterImpl(resolvedContainer.a(PasswordResetRepository::class.java), resolvedContainer.a(ResetInfoValidator::class.java), resolvedContainer.a(SmsReceiver::class.java), resolvedContainer.a(AppRxSchedulers::class.java))
    }

    override fun a(): Boolean {
        return false
    }

    override fun b(container: g_2): g_2 {
        return container
    }

    override fun b(): Boolean {
        return false
    }
}
