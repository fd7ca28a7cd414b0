/*
 * Presenter contract for the username and password login screen's LoginView.
 */
package net.landevan.cloud.ui.login.password

import net.landevan.appcommon.mvp.Presenter

interface LoginPresenter : Presenter<LoginView> {

    fun login(username: String, password: String)

}
