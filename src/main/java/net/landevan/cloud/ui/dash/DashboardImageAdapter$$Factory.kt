package net.landevan.cloud.ui.dash

import android.app.Activity

import m.a_2
import m.g_2

import net.landevan.libpersonal.features.content.ThumbUrlProvider

class `DashboardImageAdapter$$Factory` : a_2<DashboardImageAdapter> {
    override fun a(): Boolean = false

    override fun b(): Boolean = false

    override fun a(scope: g_2): DashboardImageAdapter {
        val c = b(scope)
        // Each call builds a new adapter. Its Activity and ThumbUrlProvider come from the given
        // scope, which b returns unchanged.
        return DashboardImageAdapter(c.a<Activity>(Activity::class.java), c.a<ThumbUrlProvider>(ThumbUrlProvider::class.java))
    }

    override fun b(scope: g_2): g_2 {
        return scope
    }
}
