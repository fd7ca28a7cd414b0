package net.landevan.libpersonal.monitorservice

import android.app.Application
import toothpick.Factory
import toothpick.Scope

class `SyncServiceStarterImpl$$Factory` : Factory<SyncServiceStarterImpl> {
	override fun createInstance(c: Scope): SyncServiceStarterImpl {
		// Here getTargetScope(c) returns c itself, so the Application is resolved from the given container.
		val container = getTargetScope(c)
		val application = container.getInstance(Application::class.java)

		return SyncServiceStarterImpl(application)
	}

	override fun getTargetScope(c: Scope): Scope = c

	override fun hasScopeAnnotation() = false

	override fun hasProvidesSingletonInScopeAnnotation() = false

}
