/*
 * Builds a RestoreAdapter for Toothpick from the ISessionModel and Activity in the requesting
 * scope. It reports no scope or singleton annotation, so it is not tied to one scope.
 */
package net.landevan.cloud.ui.restore

import android.app.Activity
import net.landevan.libapi.session.ISessionModel
import toothpick.Factory
import toothpick.Scope

class RestoreAdapterFactory : Factory<RestoreAdapter> {


	override fun getTargetScope(container: Scope): Scope {
		return container
	}

	override fun createInstance(container: Scope): RestoreAdapter? {
		val containerScoped = getTargetScope(container)
		val sessionModel = containerScoped.getInstance(ISessionModel::class.java)
		val activity = containerScoped.getInstance(Activity::class.java)
		return RestoreAdapter(sessionModel, activity)
	}

	override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
		return false
	}

	override fun hasScopeAnnotation(): Boolean {
		return false
	}
}
