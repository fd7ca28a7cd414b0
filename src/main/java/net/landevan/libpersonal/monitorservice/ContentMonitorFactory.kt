package net.landevan.libpersonal.monitorservice

import android.app.Application

import m.a_2
import m.g_2

import net.landevan.libcommon.bus.RxBus
import net.landevan.libcommon.reactive.AppRxSchedulers
import net.landevan.libpersonal.data.model.DBStorageUtilities

class `ContentMonitor$$Factory` : a_2<ContentMonitor> {
    override fun a(): Boolean {
        return false
    }

    override fun b(): Boolean {
        return false
    }

    /**
     * Constructor arguments are resolved from the scope in the order the constructor declares
     * them.
     */
    override fun a(container: g_2): ContentMonitor {
        val scope = b(container)
        return ContentMonitor(
            scope.a(RxBus::class.java),
            scope.a(Application::class.java),
            scope.a(ContentScanner::class.java),
            scope.a(DBStorageUtilities::class.java),
            scope.a(AppRxSchedulers::class.java)
        )
    }

    override fun b(container: g_2): g_2 {
        return container
    }
}
