/*
 * Builds DocumentGridAdapter for Toothpick from an Activity and a DateProvider resolved in the
 * given scope. The Activity binding comes from the activity scope's Smoothie module. Without scope
 * or singleton annotations, this factory does not cache the adapter.
 */
package net.landevan.cloud.ui.content.document

import android.app.Activity
import net.landevan.libcommon.dates.DateProvider
import toothpick.Factory
import toothpick.Scope

// Toothpick resolves this factory by its class name.
class `DocumentGridAdapter$$Factory` : Factory<DocumentGridAdapter?> {
    override fun createInstance(scope: Scope): DocumentGridAdapter {
        val targetScope = this.getTargetScope(scope)
        return DocumentGridAdapter(targetScope.getInstance(Activity::class.java),
            targetScope.getInstance(DateProvider::class.java))
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }
}
