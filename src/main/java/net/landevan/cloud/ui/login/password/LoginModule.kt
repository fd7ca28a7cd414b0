/*
 * Toothpick module binding LoginPresenter to LoginPresenterImpl, one instance per scope.
 */
package net.landevan.cloud.ui.login.password

import toothpick.config.Module

class LoginModule : Module() {
    init {
        bind(LoginPresenter::class.java).to(LoginPresenterImpl::class.java).singletonInScope()
    }
}
