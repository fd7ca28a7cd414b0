package net.landevan.cloud.ui.dash

import android.app.Activity

import m.a_2
import m.g_2

import net.landevan.libpersonal.features.content.ThumbUrlProvider

class `DashVideoAdapter$$Factory` : a_2<DashVideoAdapter> {
    override fun a(): Boolean = false

    override fun b(): Boolean = false

    /**
     * Each call builds a new adapter. Both dependencies are looked up in the given scope, because
     * b returns it unchanged.
     */
    override fun a(scope: g_2): DashVideoAdapter {
        val c = b(scope)
        return DashVideoAdapter(c.a<Activity>(Activity::class.java), c.a<ThumbUrlProvider>(ThumbUrlProvider::class.java))
    }

    override fun b(scope: g_2): g_2 {
        return scope
    }
}
