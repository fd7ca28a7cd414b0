/*
 * Builds a DashboardImageAdapter for Toothpick. createInstance resolves the Activity and the
 * ThumbUrlProvider from the scope it is given and hands them to the constructor, creating a new
 * adapter on every call.
 */
package net.landevan.cloud.ui.dash

import android.app.Activity

import toothpick.Factory
import toothpick.Scope

import net.landevan.libpersonal.features.content.ThumbUrlProvider

class `DashboardImageAdapter$$Factory` : Factory<DashboardImageAdapter> {
    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false

    override fun hasScopeAnnotation(): Boolean = false

    override fun createInstance(scope: Scope): DashboardImageAdapter {
        val c = getTargetScope(scope)
        return DashboardImageAdapter(c.getInstance<Activity>(Activity::class.java), c.getInstance<ThumbUrlProvider>(ThumbUrlProvider::class.java))
    }

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }
}
