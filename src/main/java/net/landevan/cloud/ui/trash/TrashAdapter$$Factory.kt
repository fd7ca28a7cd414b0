package net.landevan.cloud.ui.trash

import android.app.Application

import m.a_2
import m.g_2

import net.landevan.libcommon.dates.DateProvider
import net.landevan.libpersonal.features.content.ThumbUrlProvider

class `TrashAdapter$$Factory` : a_2<TrashAdapter> {

    /**
     * Resolves the three constructor dependencies from the scope and builds a new adapter on each
     * call.
     */
    override fun a(scope: g_2): TrashAdapter {
        val container = b(scope)
        val context = container.a(Application::class.java)
        val dateProvider = container.a(DateProvider::class.java)
        val thumbUrlProvider = container.a(ThumbUrlProvider::class.java)
        return TrashAdapter(context, dateProvider, thumbUrlProvider)
    }

    /**
     * Uses the given scope as is, with no narrowing to an annotated scope.
     */
    override fun b(scope: g_2) = scope
    override fun a() = false
    override fun b() = false
}
