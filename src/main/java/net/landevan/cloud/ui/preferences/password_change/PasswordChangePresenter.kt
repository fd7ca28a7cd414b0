package net.landevan.cloud.ui.preferences.password_change

import net.landevan.appcommon.mvp.Presenter

/**
 * Presenter for the password change screen. The view is attached in onCreate and detached in
 * onDestroy.
 */
interface PasswordChangePresenter : Presenter<PasswordChangeView> {
    /**
     * Verify the new password and send change request
     *
     * Informs the view about the verification result
     *
     * @param oldPassword The old password
     * @param newPassword The new password
     * @param newPasswordConfirm The new password as confirmation
     * @param autoLogin Whether the user should be logged in after a successful change
     */
    fun changePassword(oldPassword: String, newPassword: String, newPasswordConfirm: String, autoLogin: Boolean)
}
