package net.landevan.cloud.ui.login.password

import net.landevan.libapi.session.ISessionModel
import net.landevan.libapi.session.LoginUseCase
import net.landevan.libcommon.bus.RxBus
import net.landevan.libcommon.reactive.AppRxSchedulers
import net.landevan.libpersonal.preferences.CloudPreferenceManager

import toothpick.Factory
import toothpick.Scope

class `LoginPresenterImpl$$Factory` : Factory<LoginPresenterImpl> {
    /**
     * Builds the presenter from the scope in constructor order; a null container throws.
     */
    override fun a(container: Scope?): LoginPresenterImpl {
        val scope = b(container)!!
        return LoginPresenterImpl(scope.a(LoginUseCase::class.java),
                scope.a(ISessionModel::class.java),
                scope.a(CloudPreferenceManager::class.java),
                scope.a(RxBus::class.java),
                scope.a(AppRxSchedulers::class.java))
    }

    override fun b(container: Scope?): Scope? {
        return container
    }

    /**
     * Both flags are false: no scope annotation, no singleton.
     */
    override fun a(): Boolean {
        return false
    }

    override fun b(): Boolean {
        return false
    }
}
