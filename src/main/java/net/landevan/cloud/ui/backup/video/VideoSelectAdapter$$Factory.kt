/*
 * Toothpick factory for VideoSelectAdapter. It reads the Activity and the DateProvider from the
 * given scope and passes them to the adapter constructor. Because there is no scope annotation,
 * each call builds a new adapter in whatever scope asks for one.
 */
package net.landevan.cloud.ui.backup.video

import android.app.Activity

import toothpick.Factory
import toothpick.Scope

import net.landevan.libcommon.dates.DateProvider

class `VideoSelectAdapter$$Factory` : Factory<VideoSelectAdapter> {

    override fun createInstance(container: Scope): VideoSelectAdapter {
        val scope = getTargetScope(container)

        val context = scope.getInstance(Activity::class.java)
        val dateProvider = scope.getInstance(DateProvider::class.java)

        return VideoSelectAdapter(context, dateProvider)
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false

    override fun getTargetScope(container: Scope): Scope {
        return container
    }

    override fun hasScopeAnnotation(): Boolean = false
}
