/*
 * Fills LoginActivity's injected fields by requesting each dependency type from the given scope,
 * including the nullable credential provider. The factory calls it after constructing an instance.
 */
package net.landevan.cloud.ui.login.password

import toothpick.MemberInjector
import toothpick.Scope

import net.landevan.cloud.configuration.HasTermsOnLogin
import net.landevan.cloud.ui.login.ILoginCustomizer
import net.landevan.libapi.session.CredentialProvider
import net.landevan.libapi.session.ISessionModel
import net.landevan.libcommon.NetworkInfoProvider

class `LoginActivity$$MemberInjector` : MemberInjector<LoginActivity> {
    override fun inject(instance: LoginActivity, scope: Scope) {
        instance.session = scope.getInstance(ISessionModel::class.java)
        instance.presenter = scope.getInstance(LoginPresenter::class.java)
        instance.networkInfoProvider = scope.getInstance(NetworkInfoProvider::class.java)
        instance.hasTermsOnLogin = scope.getInstance(HasTermsOnLogin::class.java)
        instance.loginCustomizer = scope.getInstance(ILoginCustomizer::class.java)
        instance.credentialProvider = scope.getInstance(CredentialProvider::class.java)
    }
}
