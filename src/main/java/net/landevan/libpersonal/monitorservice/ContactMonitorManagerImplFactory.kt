package net.landevan.libpersonal.monitorservice

import android.app.Application

import m.a_2
import m.g_2

class `ContactMonitorManagerImpl$$Factory` : a_2<ContactMonitorManagerImpl> {
    override fun a(): Boolean {
        return false
    }

    override fun b(): Boolean {
        return false
    }

    /**
     * The scope passed in is used as is and provides only the application.
     */
    override fun a(container: g_2): ContactMonitorManagerImpl {
        val scope = b(container)
        return ContactMonitorManagerImpl(
            application = scope.a(Application::class.java)
        )
    }

    override fun b(container: g_2): g_2 {
        return container
    }
}
