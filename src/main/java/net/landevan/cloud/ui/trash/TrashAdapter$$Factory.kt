/*
 * Builds TrashAdapter instances for Toothpick. createInstance takes the Application, DateProvider
 * and ThumbUrlProvider from the scope it is asked in and passes them to the constructor. It
 * reports no scope or singleton annotation, so nothing here pins the adapter to a scope.
 */
package net.landevan.cloud.ui.trash

import android.app.Application

import toothpick.Factory
import toothpick.Scope

import net.landevan.libcommon.dates.DateProvider
import net.landevan.libpersonal.features.content.ThumbUrlProvider

class `TrashAdapter$$Factory` : Factory<TrashAdapter> {

    override fun createInstance(scope: Scope): TrashAdapter {
        val container = getTargetScope(scope)
        val context = container.getInstance(Application::class.java)
        val dateProvider = container.getInstance(DateProvider::class.java)
        val thumbUrlProvider = container.getInstance(ThumbUrlProvider::class.java)
        return TrashAdapter(context, dateProvider, thumbUrlProvider)
    }

    override fun getTargetScope(scope: Scope) = scope
    override fun hasProvidesSingletonInScopeAnnotation() = false
    override fun hasScopeAnnotation() = false
}
