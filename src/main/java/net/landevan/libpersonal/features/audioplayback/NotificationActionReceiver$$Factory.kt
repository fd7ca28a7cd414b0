package net.landevan.libpersonal.features.audioplayback

import m.a_2
import m.g_2

class `NotificationActionReceiver$$Factory` : a_2<NotificationActionReceiver> {
    override fun b(scope: g_2): g_2 {
        // Built in the parent scope as a shared singleton.
        return scope.a()
    }

    override fun a(scope: g_2): NotificationActionReceiver {
        return NotificationActionReceiver()
    }

    override fun a(): Boolean {
        return false
    }

    override fun b(): Boolean {
        return true
    }

}
