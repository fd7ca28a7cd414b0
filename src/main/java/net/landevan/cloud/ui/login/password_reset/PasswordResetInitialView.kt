/*
 * The presenter calls showProgress while a request runs, then showSuccess or one error callback;
 * showPin comes from the SMS wait.
 */
package net.landevan.cloud.ui.login.password_reset

import net.landevan.appcommon.mvp.BaseView

/**
 * Callbacks for the screen that requests a password reset PIN by SMS.
 */
interface PasswordResetInitialView : BaseView {

    fun showPin(pin: String)

    fun showCodeError(code: Int)

    fun showSuccess()

    fun showRateLimited()

    fun showError(error: Int)

    fun showProgress()
}
