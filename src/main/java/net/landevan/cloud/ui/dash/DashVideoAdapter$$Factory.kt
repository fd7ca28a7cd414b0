/*
 * Builds a DashVideoAdapter for Toothpick. createInstance asks the scope it is given for the
 * Activity and the ThumbUrlProvider and passes both to the constructor, so each call makes a new
 * adapter.
 */
package net.landevan.cloud.ui.dash

import android.app.Activity

import toothpick.Factory
import toothpick.Scope

import net.landevan.libpersonal.features.content.ThumbUrlProvider

class `DashVideoAdapter$$Factory` : Factory<DashVideoAdapter> {
    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false

    override fun hasScopeAnnotation(): Boolean = false

    override fun createInstance(scope: Scope): DashVideoAdapter {
        val c = getTargetScope(scope)
        return DashVideoAdapter(c.getInstance<Activity>(Activity::class.java), c.getInstance<ThumbUrlProvider>(ThumbUrlProvider::class.java))
    }

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }
}
