/*
 * Binds the presenter interface to its implementation, with one instance per installing scope.
 */
package net.landevan.cloud.ui.login.oauth

import toothpick.config.Module

class OAuthLoginModule : Module() {

    init {
        bind(OAuthLoginPresenter::class.java).to(OAuthLoginPresenterImpl::class.java).singletonInScope()
    }

}
