/*
 * Contract for the final reset step: the view attaches, then resetPassword submits the number, PIN
 * and both password entries.
 */
package net.landevan.cloud.ui.login.password_reset

import net.landevan.appcommon.mvp.Presenter

interface PasswordResetFinalPresenter : Presenter<PasswordResetFinalView> {

    fun resetPassword(msisdn: CharSequence?, pin: CharSequence?, password: CharSequence?, passwordConfirmation: CharSequence?)
}
