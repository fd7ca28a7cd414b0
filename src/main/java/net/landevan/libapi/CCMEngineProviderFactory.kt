/*
 * A Toothpick factory that builds CCMEngineProvider, taking the Application from the scope it is
 * called with. It declares neither a scope nor a singleton annotation, so the calling scope is its
 * target.
 */
package net.landevan.libapi

import android.app.Application
import toothpick.Factory
import toothpick.Scope

class `CCMEngineProvider$$Factory`: Factory<CCMEngineProvider> {
    /**
     * The Application is resolved from the target scope, which here is the caller's own scope.
     */
    override fun createInstance(scope: Scope) = CCMEngineProvider(getTargetScope(scope).getInstance(Application::class.java))
    override fun getTargetScope(scope: Scope): Scope = scope
    override fun hasProvidesSingletonInScopeAnnotation() = false
    override fun hasScopeAnnotation() = false
}
