package net.landevan.libpersonal.interactors

import android.app.Application

import m.a_2
import m.g_2

import net.landevan.libpersonal.configuration.IConfiguration

class `StorageInteractor$$Factory` : a_2<StorageInteractor> {
    /**
     * Both flags return false for this factory.
     */
    override fun a(): Boolean {
        return false
    }

    override fun b(): Boolean {
        return false
    }

    /**
     * Builds the interactor from the Application and configuration, in constructor order.
     */
    override fun a(container: g_2): StorageInteractor {
        val container = b(container)
        val context = container.a<Application>(Application::class.java)
        val configuration = container.a<IConfiguration>(IConfiguration::class.java)
        return StorageInteractor(context, configuration)
    }

    override fun b(container: g_2): g_2 {
        return container
    }

}
