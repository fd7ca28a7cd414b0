package net.landevan.cloud.service

import android.app.Application

import m.a_2
import m.g_2

/**
 * Builds StopServicesOnLogoutUseCaseImpl with the Application taken from the container.
 */
class `StopServicesOnLogoutUseCaseImpl$$Factory` : a_2<StopServicesOnLogoutUseCaseImpl> {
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
     * The container is passed through b unchanged before lookup.
     */
    override fun a(container: g_2): StopServicesOnLogoutUseCaseImpl {
       val scoped =  b(container)
        return StopServicesOnLogoutUseCaseImpl(scoped.a(Application::class.java))
    }
}
