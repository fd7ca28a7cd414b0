/*
 * Toothpick factory that builds LoginPresenterImpl from five dependencies fetched from the given
 * scope in constructor order. It reports no scope or singleton annotation, and scoping comes from
 * the LoginModule binding.
 */
package net.landevan.cloud.ui.login.password

import net.landevan.libapi.session.ISessionModel
import net.landevan.libapi.session.LoginUseCase
import net.landevan.libcommon.bus.RxBus
import net.landevan.libcommon.reactive.AppRxSchedulers
import net.landevan.libpersonal.preferences.CloudPreferenceManager

import toothpick.Factory
import toothpick.Scope

class `LoginPresenterImpl$$Factory` : Factory<LoginPresenterImpl> {
    override fun createInstance(container: Scope?): LoginPresenterImpl {
        // getTargetScope returns the container unchanged, so a null container throws here.
        val scope = getTargetScope(container)!!
        return LoginPresenterImpl(scope.getInstance(LoginUseCase::class.java),
                scope.getInstance(ISessionModel::class.java),
                scope.getInstance(CloudPreferenceManager::class.java),
                scope.getInstance(RxBus::class.java),
                scope.getInstance(AppRxSchedulers::class.java))
    }

    override fun getTargetScope(container: Scope?): Scope? {
        return container
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }
}
