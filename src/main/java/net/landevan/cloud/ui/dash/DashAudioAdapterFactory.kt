/*
 * Creates DashAudioAdapter for Toothpick, taking the Activity and ThumbUrlProvider from the given
 * scope in constructor order; with no scope or singleton annotation declared, each call returns a
 * new adapter.
 */
package net.landevan.cloud.ui.dash

import android.app.Activity
import net.landevan.libpersonal.features.content.ThumbUrlProvider
import toothpick.Factory
import toothpick.Scope

class `DashAudioAdapter$$Factory` : Factory<DashAudioAdapter> {
    override fun createInstance(scope: Scope): DashAudioAdapter {
        val container = getTargetScope(scope)
        return DashAudioAdapter(container.getInstance(Activity::class.java),
                container.getInstance(ThumbUrlProvider::class.java))
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun getTargetScope(scope: Scope): Scope {
        return scope;
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }
}
