/*
 * Builds the adapter by fetching an Activity and a DateProvider from the scope it is handed, so
 * that scope must bind both. createInstance calls the constructor every time, and with no scope
 * annotation the caller's scope is used as is.
 */
package net.landevan.cloud.ui.backup.photo

import toothpick.Factory
import toothpick.Scope
import net.landevan.libcommon.dates.DateProvider

class `PhotoSelectAdapter$$Factory` : Factory<PhotoSelectAdapter> {

    override fun createInstance(container: Scope): PhotoSelectAdapter {
        val actualContainer = getTargetScope(container)
        val context = actualContainer.getInstance(android.app.Activity::class.java)
        val dateProvider = actualContainer.getInstance(DateProvider::class.java)
        return PhotoSelectAdapter(context, dateProvider)
    }

    override fun getTargetScope(container: Scope): Scope {
        return container
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }
}
