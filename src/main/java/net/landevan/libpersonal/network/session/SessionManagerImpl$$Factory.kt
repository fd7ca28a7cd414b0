/*
 * Creates a SessionManagerImpl for Toothpick from five dependencies looked up in the requesting
 * scope itself. No scope annotation is reported, so the root scope is not used, and createInstance
 * constructs a new manager on every call.
 */
package net.landevan.libpersonal.network.session

import toothpick.Factory
import toothpick.Scope

import net.landevan.libapi.session.ISessionModel
import net.landevan.libcommon.bus.RxBus
import net.landevan.libcontacts.AppAccountManager
import net.landevan.libpersonal.interactors.ClearApplicationDataInteractor
import net.landevan.libpersonal.preferences.CloudPreferenceManager

class `SessionManagerImpl$$Factory` : Factory<SessionManagerImpl> {
    override fun hasScopeAnnotation(): Boolean = false

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false

    override fun getTargetScope(container: Scope): Scope = container

    override fun createInstance(container: Scope): SessionManagerImpl {
        val scope = getTargetScope(container)

        val preferenceManager = scope.getInstance(CloudPreferenceManager::class.java)
        val appAccountManager = scope.getInstance(AppAccountManager::class.java)
        // The session model is requested as ISessionModel, while PingUseCaseImpl's factory asks
        // for SessionModel, so the scope needs bindings for both types.
        val sessionModel = scope.getInstance(ISessionModel::class.java)
        val clearApplicationDataInteractor = scope.getInstance(ClearApplicationDataInteractor::class.java)
        val bus = scope.getInstance(RxBus::class.java)

        return SessionManagerImpl(
            preferenceManager,
            appAccountManager,
            sessionModel,
            clearApplicationDataInteractor,
            bus
        )
    }

}
