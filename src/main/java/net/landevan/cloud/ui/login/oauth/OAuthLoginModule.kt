package net.landevan.cloud.ui.login.oauth

import m.m.b_2

class OAuthLoginModule : b_2() {

    init {
        // Binds the presenter interface to OAuthLoginPresenterImpl for this activity's scope.
        a(OAuthLoginPresenter::class.java).a(OAuthLoginPresenterImpl::class.java).b()
    }

}
