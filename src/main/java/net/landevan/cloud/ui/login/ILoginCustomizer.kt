/*
 * Contract that holds a username, may build a login View from a key and secret, decorates a
 * LoginView, and maps int codes.
 */
package net.landevan.cloud.ui.login

import android.view.View

import net.landevan.cloud.ui.login.password.LoginView

interface ILoginCustomizer {
    var username: String

    fun createLoginView(key: String, secret: String): View?
    fun reset()
    fun decorateView(rootView: View, loginView: LoginView)
    fun release()
    fun getErrorResponse(code: Int): Int
}
