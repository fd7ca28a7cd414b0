/*
 * Screen contract the password presenter drives: progress, LoginError display and the post-login
 * LoginModel.
 */
package net.landevan.cloud.ui.login.password

import net.landevan.appcommon.mvp.BaseView

interface LoginView : BaseView {
    fun showProgress(progress: Int = 0, visible: Boolean = true)

    fun showError(error: LoginError)

    fun showLoginModel(model: LoginPresenterImpl.LoginModel)
}
