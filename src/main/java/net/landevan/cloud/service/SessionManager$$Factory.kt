/*
 * Supplies SessionManager instances to the toothpick container. createInstance resolves each of
 * the eight collaborators from the scope returned by getTargetScope, which is simply the scope
 * passed in, and hands them to the constructor by position. The factory reports neither a scope
 * annotation nor a singleton annotation.
 */
package net.landevan.cloud.service

import toothpick.Factory
import toothpick.Scope

import net.landevan.libcommon.bus.RxBus
import net.landevan.libpersonal.data.model.DBStorageUtilities
import net.landevan.libpersonal.interactors.StateInteractor
import net.landevan.libpersonal.monitorservice.SyncServiceStarter
import net.landevan.libpersonal.network.session.LogoutUseCase
import net.landevan.libpersonal.network.session.PingScheduler
import net.landevan.libpersonal.network.session.PingUseCase

class `SessionManager$$Factory` : Factory<SessionManager> {
    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun getTargetScope(container: Scope): Scope {
        return container
    }

    override fun createInstance(container: Scope): SessionManager {
        // Every lookup goes through this one scope, so each dependency must be resolvable from it
        // for creation to succeed.
        val scoped = getTargetScope(container)
        val bus = scoped.getInstance(RxBus::class.java)
        val pingScheduler = scoped.getInstance(PingScheduler::class.java)
        val logoutUseCase = scoped.getInstance(LogoutUseCase::class.java)
        val pingUseCase = scoped.getInstance(PingUseCase::class.java)
        val stateInteractor = scoped.getInstance(StateInteractor::class.java)
        val syncServiceStarter = scoped.getInstance(SyncServiceStarter::class.java)
        val dbStorageUtilities = scoped.getInstance(DBStorageUtilities::class.java)
        val stopServicesOnLogoutUseCase = scoped.getInstance(StopServicesOnLogoutUseCase::class.java)
        // Arguments are passed by position and must follow the constructor's parameter order;
        // every type here differs, so a swap would fail to compile rather than pass silently.
        return SessionManager(
            bus,
            pingScheduler,
            logoutUseCase,
            pingUseCase,
            stateInteractor,
            syncServiceStarter,
            dbStorageUtilities,
            stopServicesOnLogoutUseCase
        )
    }
}
