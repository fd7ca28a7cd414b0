/*
 * Contract for the first reset step: request a PIN, then wait for its SMS.
 */
package net.landevan.cloud.ui.login.password_reset

import net.landevan.appcommon.mvp.Presenter

interface PasswordResetInitialPresenter : Presenter<PasswordResetInitialView> {
    fun requestPin(msisdn: CharSequence)

    fun startSmsWait()
}
