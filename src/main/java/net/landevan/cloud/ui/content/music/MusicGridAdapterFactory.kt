/*
 * Toothpick factory that builds a MusicGridAdapter by taking its Activity, DateProvider and
 * ThumbUrlProvider from the given scope and passing them to the constructor. The target scope is
 * that same scope, and both annotation checks return false, so each request creates a new adapter.
 */
package net.landevan.cloud.ui.content.music

import android.app.Activity
import net.landevan.libcommon.dates.DateProvider
import net.landevan.libpersonal.features.content.ThumbUrlProvider
import toothpick.Factory
import toothpick.Scope

class `MusicGridAdapter$$Factory` : Factory<MusicGridAdapter> {
    override fun createInstance(container: Scope): MusicGridAdapter {
        val scope = getTargetScope(container)
        val activity = scope.getInstance(Activity::class.java)
        val dateProvider = scope.getInstance(DateProvider::class.java)
        val thumbUrlProvider = scope.getInstance(ThumbUrlProvider::class.java)
        return MusicGridAdapter(activity, dateProvider, thumbUrlProvider)
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false

    override fun getTargetScope(container: Scope): Scope = container

    override fun hasScopeAnnotation(): Boolean = false

}
