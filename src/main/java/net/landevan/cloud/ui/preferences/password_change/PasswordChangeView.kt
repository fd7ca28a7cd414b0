/*
 * Screen callbacks the password change presenter drives: validation messages, server error
 * outcomes, progress indicators and the logged-out state.
 */
package net.landevan.cloud.ui.preferences.password_change

import net.landevan.appcommon.mvp.BaseView

interface PasswordChangeView : BaseView {

    fun showPasswordTooShort()

    fun showEmptyOldPassword()

    fun showEmptyNewPassword()

    fun showNewPasswordInvalid(messageContainsNew: Boolean)

    fun showPasswordTooWeak()

    fun showServerUnavailable()

    fun showPasswordSameAsOld()

    fun showErrorCode(errorCode: Int)

    fun showProgress()

    fun hideProgress()

    fun hideLoading()

    fun showPasswordLengthError(length: Int)

    fun showLoggedOut()

    fun showNetworkError()
}
