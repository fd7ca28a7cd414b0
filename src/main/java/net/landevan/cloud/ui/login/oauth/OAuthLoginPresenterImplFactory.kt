/*
 * Toothpick factory that builds OAuthLoginPresenterImpl by fetching each of its eight constructor
 * dependencies from the given scope. It reports no scope and no singleton annotation, and
 * createInstance itself builds a new presenter on every call.
 */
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

class `OAuthLoginPresenterImpl$$Factory` : Factory<OAuthLoginPresenterImpl> {
    override fun createInstance(container: Scope?): OAuthLoginPresenterImpl {
        // getTargetScope returns the container unchanged, so a null container fails here before
        // any lookup.
        val scope = getTargetScope(container)!!
        // Arguments are fetched in constructor parameter order, so any change to that constructor
        // must be mirrored here.
        return OAuthLoginPresenterImpl(scope.getInstance(LoginUseCase::class.java),
                scope.getInstance(Context::class.java),
                scope.getInstance(ISessionModel::class.java),
                scope.getInstance(CloudPreferenceManager::class.java),
                scope.getInstance(ClearApplicationDataInteractor::class.java),
                scope.getInstance(ILoginCustomizer::class.java),
                scope.getInstance(GetDefaultLanguageInteractor::class.java),
                scope.getInstance(AppAccountManager::class.java))
    }

    override fun getTargetScope(container: Scope?): Scope? = container

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false

    override fun hasScopeAnnotation(): Boolean = false
}
