/*
 * Holds one login failure for LoginView.showError: a numeric code, alert flag, message, and API
 * code.
 */
package net.landevan.cloud.ui.login.password

class LoginError(
        @Code val code: Int = 0,
        val alert: Boolean = false,
        val message: String = "",
        val apiCode: Int = 0
) {
    annotation class Code

    companion object
}
