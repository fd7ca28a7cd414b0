/*
 * The calls the final reset presenter makes on its screen: progress, success, validation, server
 * and connection errors, and PIN autofill.
 */
package net.landevan.cloud.ui.login.password_reset

import net.landevan.appcommon.mvp.BaseView

interface PasswordResetFinalView : BaseView {

    fun showConnectionError()

    fun showSuccess()

    fun showProgress()

    fun showError(code: Int)

    fun showValidationError(code: Int)

    fun showServerError(code: Int)

    fun fillPin(pin: String)
}
