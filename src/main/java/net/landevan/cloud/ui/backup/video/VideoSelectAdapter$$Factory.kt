package net.landevan.cloud.ui.backup.video

import android.app.Activity

import m.a_2
import m.g_2

import net.landevan.libcommon.dates.DateProvider

class `VideoSelectAdapter$$Factory` : a_2<VideoSelectAdapter> {

    /**
     * The Activity must be bound in the container, or the lookup cannot supply the context.
     */
    override fun a(container: g_2): VideoSelectAdapter {
        val scope = b(container)

        val context = scope.a(Activity::class.java)
        val dateProvider = scope.a(DateProvider::class.java)

        return VideoSelectAdapter(context, dateProvider)
    }

    override fun a(): Boolean = false

    /**
     * Resolves from the caller's container, so each request builds a new adapter.
     */
    override fun b(container: g_2): g_2 {
        return container
    }

    override fun b(): Boolean = false
}
