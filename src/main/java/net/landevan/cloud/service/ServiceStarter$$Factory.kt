package net.landevan.cloud.service

import android.app.Application

import m.a_2
import m.g_2

/**
 * Builds ServiceStarter by hand, taking the Application from the container passed in.
 */
class `ServiceStarter$$Factory` : a_2<ServiceStarter> {
    override fun a(): Boolean {
        return false
    }

    override fun b(): Boolean {
        return false
    }

    /**
     * Returns the container unchanged, so lookups use the caller's container.
     */
    override fun b(container: g_2): g_2 {
        return container
    }

    override fun a(container: g_2): ServiceStarter {
        val context = b(container).a(Application::class.java)
        return ServiceStarter(context)
    }
}
