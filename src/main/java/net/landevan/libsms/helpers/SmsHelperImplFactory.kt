package net.landevan.libsms.helpers

import android.app.Application
import m.a_2
import m.g_2
import net.landevan.libcommon.bus.RxBus

@Suppress("unused")
class `SmsHelperImpl$$Factory` : a_2<SmsHelperImpl> {
    /**
     * Creates a fresh SmsHelperImpl per request, so the stored default package is not shared
     * between instances.
     */
    override fun a(container: g_2): SmsHelperImpl {
        val scoped = b(container)
        return SmsHelperImpl(
            scoped.a(Application::class.java),
            scoped.a(RxBus::class.java)
        )
    }

    override fun a(): Boolean {
        return false
    }

    override fun b(container: g_2): g_2 {
        return container
    }

    override fun b(): Boolean {
        return false
    }
}
