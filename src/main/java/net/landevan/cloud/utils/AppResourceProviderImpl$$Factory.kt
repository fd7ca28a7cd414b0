/*
 * Tells Toothpick how to build AppResourceProviderImpl from the Application.
 */
package net.landevan.cloud.utils

import android.app.Application
import toothpick.Factory
import toothpick.Scope

/** Unscoped factory: a new AppResourceProviderImpl on each request, from the requesting scope's Application. */
class `AppResourceProviderImpl$$Factory` : Factory<AppResourceProviderImpl> {
    /**
     * Application is looked up through the requesting scope, so that scope must reach an
     * Application binding; each call builds a separate provider.
     */
    override fun createInstance(scope: Scope): AppResourceProviderImpl =
        AppResourceProviderImpl(getTargetScope(scope).getInstance(Application::class.java))

    override fun getTargetScope(scope: Scope): Scope = scope

    override fun hasScopeAnnotation(): Boolean = false

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false
}
