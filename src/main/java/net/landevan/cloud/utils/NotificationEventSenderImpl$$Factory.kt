package net.landevan.cloud.utils

import android.app.Application
import m.a_2
import m.g_2
import net.landevan.libcommon.bus.RxBus

internal class `NotificationEventSenderImpl$$Factory` : a_2<NotificationEventSenderImpl> {

    override fun b(): Boolean {
        return true;
    }

    override fun a(): Boolean {
        return false;
    }

    /**
     * Builds the instance from the scope returned by scope.a(), not from the scope that was passed
     * in.
     */
    override fun b(scope: g_2): g_2 {
        return scope.a()
    }

    /**
     * Application and RxBus are looked up in that scope, in constructor order.
     */
    override fun a(scope: g_2): NotificationEventSenderImpl {
        val childScope = b(scope)
        val application = childScope.a(Application::class.java)
        val bus = childScope.a(RxBus::class.java)
        return NotificationEventSenderImpl(application, bus)
    }
}
