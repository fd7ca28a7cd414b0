package net.landevan.cloud.service

import m.a_2
import m.g_2

import net.landevan.libcommon.bus.RxBus
import net.landevan.libpersonal.data.model.DBStorageUtilities
import net.landevan.libpersonal.interactors.StateInteractor
import net.landevan.libpersonal.monitorservice.SyncServiceStarter
import net.landevan.libpersonal.network.session.LogoutUseCase
import net.landevan.libpersonal.network.session.PingScheduler
import net.landevan.libpersonal.network.session.PingUseCase

/**
 * Resolves each SessionManager dependency from the container and passes them in constructor order.
 */
class `SessionManager$$Factory` : a_2<SessionManager> {
    override fun a(): Boolean {
        return false
    }

    override fun b(): Boolean {
        return false
    }

    override fun b(container: g_2): g_2 {
        return container
    }

    /**
     * The PingUseCase resolved here becomes the constructor's checker argument; arguments are
     * positional, so the order must match the constructor.
     */
    override fun a(container: g_2): SessionManager {
        val scoped = b(container)
        val bus = scoped.a(RxBus::class.java)
        val pingScheduler = scoped.a(PingScheduler::class.java)
        val logoutUseCase = scoped.a(LogoutUseCase::class.java)
        val pingUseCase = scoped.a(PingUseCase::class.java)
        val stateInteractor = scoped.a(StateInteractor::class.java)
        val syncServiceStarter = scoped.a(SyncServiceStarter::class.java)
        val dbStorageUtilities = scoped.a(DBStorageUtilities::class.java)
        val stopServicesOnLogoutUseCase = scoped.a(StopServicesOnLogoutUseCase::class.java)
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
