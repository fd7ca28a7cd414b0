/*
 * Builds and immediately shows the alert for an unverified SSL certificate on the login screen.
 * Its title and OK button are tinted with the accent color, and the button only dismisses the
 * dialog.
 */
package net.landevan.cloud.ui.login.password

import androidx.appcompat.app.AlertDialog

import net.landevan.appcommon.text.getColoredText
import net.landevan.cloud.R

/**
 * Returns the dialog already on screen, so callers can keep it to dismiss it later.
 */
internal fun LoginActivity.showUnverifiedSSL(): AlertDialog {
    val builder = AlertDialog.Builder(this).apply {
        setTitle(getColoredText(R.string.app_name, R.color.colorAccent))
        setMessage(R.string.login_screen__unverified_ssl)
        setPositiveButton(getColoredText(android.R.string.ok, R.color.colorAccent)) { dialog, _ ->
            dialog.dismiss()
        }
    }

    // show() both creates and displays the dialog.
    return builder.show()
}

/**
 * Shows the unverified certificate alert on the given login screen.
 */
internal fun createUnverifiedSslDialog(activity: LoginActivity): AlertDialog = activity.showUnverifiedSSL()
