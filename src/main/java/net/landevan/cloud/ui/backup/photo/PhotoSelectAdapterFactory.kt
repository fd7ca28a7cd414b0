package net.landevan.cloud.ui.backup.photo

import m.a_2
import m.g_2
import net.landevan.libcommon.dates.DateProvider

/**
 * Reads the Activity and DateProvider from the container it is given and adds no scope.
 */
class `PhotoSelectAdapter$$Factory` : a_2<PhotoSelectAdapter> {

    override fun a(container: g_2): PhotoSelectAdapter {
        val actualContainer = b(container)
        val context = actualContainer.a(android.app.Activity::class.java)
        val dateProvider = actualContainer.a(DateProvider::class.java)
        return PhotoSelectAdapter(context, dateProvider)
    }

    override fun b(container: g_2): g_2 {
        return container
    }

    override fun a(): Boolean {
        return false
    }

    override fun b(): Boolean {
        return false
    }
}
