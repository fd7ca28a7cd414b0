/*
 * Checks a password change locally, sends it to the password API, and maps each outcome onto
 * PasswordChangeView calls. changePassword runs the validator first, and only a result of 1
 * reaches doPasswordChange. doPasswordChange shows progress and subscribes on the network
 * scheduler, with results delivered on the main scheduler. On success, finishPasswordChange either
 * stores the new password or logs out, depending on updateLocalPassword. On failure,
 * handleChangeError sorts the error by exception type, API flag and numeric code.
 */
package net.landevan.cloud.ui.preferences.password_change

import net.landevan.appcommon.mvp.view
import io.reactivex.rxkotlin.plusAssign
import javax.inject.Inject
import net.landevan.appcommon.mvp.BasePresenter
import net.landevan.libapi.api.PasswordApi
import net.landevan.libapi.exceptions.ResponseError
import net.landevan.libapi.exceptions.isApi
import net.landevan.libcommon.reactive.AppRxSchedulers
import net.landevan.libpersonal.features.passwordchange.PasswordChangeLoginManager
import net.landevan.libpersonal.features.passwordchange.PasswordValidator

class PasswordChangePresenterImpl @Inject constructor(
    private val api: PasswordApi,
    private val validator: PasswordValidator,
    private val passwordChangeLoginManager: PasswordChangeLoginManager,
    private val appRxSchedulers: AppRxSchedulers
) : BasePresenter<PasswordChangeView>(), PasswordChangePresenter {

    override fun changePassword(
        oldPassword: String,
        newPassword: String,
        newPasswordConfirm: String,
        updateLocalPassword: Boolean
    ) {
        // 1 means the input is valid, 2..6 name the failed check
        when (validator.validate(oldPassword, newPassword, newPasswordConfirm)) {
            2 -> view.showEmptyOldPassword()
            3 -> view.showEmptyNewPassword()
            4 -> view.showPasswordTooShort()
            5 -> view.showPasswordTooWeak()
            6 -> view.showPasswordLengthError(PasswordValidator.PASSWORD_LENGTH)
            // Any other validator result matches no branch, so nothing is shown and no request is
            // sent.
            1 -> doPasswordChange(oldPassword, newPassword, newPasswordConfirm, updateLocalPassword)
        }
    }

    private fun doPasswordChange(
        oldPassword: String,
        newPassword: String,
        newPasswordConfirm: String,
        updateLocalPassword: Boolean
    ) {
        view.showProgress()
        // The subscription goes into the inherited disposables; the success lambda captures
        // newPassword and updateLocalPassword, and the confirmation is sent to the server along
        // with both passwords.
        disposables += api.changePassword(oldPassword, newPassword, newPasswordConfirm)
            .subscribeOn(appRxSchedulers.network)
            .observeOn(appRxSchedulers.main)
            .subscribe({ finishPasswordChange(updateLocalPassword, newPassword) }, { handleChangeError(it) })
    }

    private fun finishPasswordChange(updateLocalPassword: Boolean, password: String) {
        view.hideLoading()
        // When true, the stored password is replaced and the user stays signed in; otherwise the
        // session is ended and the view is told.
        if (updateLocalPassword) {
            passwordChangeLoginManager.updatePassword(password)
        } else {
            passwordChangeLoginManager.logout()
            view.showLoggedOut()
        }
    }

    private fun handleChangeError(e: Throwable) {
        view.hideProgress()
        // Any throwable that is not a ResponseError is reported as a network error, with no code
        // to inspect.
        if (e !is ResponseError) {
            view.showNetworkError()
            return
        }
        val code = e.code
        // A response that is not an API error is shown as a network error before any code is checked.
        when {
            !e.isApi -> view.showNetworkError()
            // Branches are tried in order: an API error with code -14 goes to
            // handleInvalidPassword, while an unlisted code such as -1 ends in showErrorCode(-1).
            code == -20 -> view.showServerUnavailable()
            code == -304 -> view.showPasswordSameAsOld()
            code == -14 -> handleInvalidPassword(e)
            code == -53 -> view.showPasswordTooWeak()
            else -> view.showErrorCode(code)
        }
    }

    private fun handleInvalidPassword(e: ResponseError) {
        val description = e.description
        // A non-blank description decides which field is flagged; the check is a case-sensitive
        // substring test, so "Invalid new password" passes true and "Invalid old password" passes
        // false. A blank description falls back to showing the code, which is always -14 here.
        if (description.isNotBlank()) {
            view.showNewPasswordInvalid(description.contains("new"))
        } else {
            val code = e.code
            view.showErrorCode(code)
        }
    }
}
