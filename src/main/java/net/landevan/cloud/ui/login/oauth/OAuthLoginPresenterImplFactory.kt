package net.landevan.cloud.ui.login.oauth

import android.content.Context

import net.landevan.cloud.ui.login.ILoginCustomizer
import net.landevan.libapi.session.ISessionModel
import net.landevan.libapi.session.LoginUseCase
import net.landevan.libcontacts.AppAccountManager
import net.landevan.libpersonal.interactors.ClearApplicationDataInteractor
import net.landevan.libpersonal.preferences.CloudPreferenceManager

import toothpick.Factory
import toothpick.Scope

/**
 * Builds the presenter by resolving each constructor dependency from the given scope, in
 * constructor order.
 */
class `OAuthLoginPresenterImpl$$Factory` : Factory<OAuthLoginPresenterImpl> {
    override fun a(container: Scope?): OAuthLoginPresenterImpl {
        // The scope is required; a null container throws here.
        val scope = b(container)!!
        return OAuthLoginPresenterImpl(scope.a(LoginUseCase::class.java),
                scope.a(Context::class.java),
                scope.a(ISessionModel::class.java),
                scope.a(CloudPreferenceManager::class.java),
                scope.a(ClearApplicationDataInteractor::class.java),
                scope.a(ILoginCustomizer::class.java),
                scope.a(GetDefaultLanguageInteractor::class.java),
                scope.a(AppAccountManager::class.java))
    }

    override fun b(container: Scope?): Scope? = container

    /**
     * Both flags report false, so no scope annotation or singleton reuse applies to this
     * presenter.
     */
    override fun a(): Boolean = false

    override fun b(): Boolean = false
}
