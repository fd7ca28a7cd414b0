/*
 * Toothpick factory that gets the Application from the target scope, which is the scope passed in.
 * It builds a new ResourceProvider with it on each createInstance call.
 */
package net.landevan.cloud.configuration.resources

import android.app.Application

import toothpick.Scope
import toothpick.Factory

class `ResourceProvider$$Factory` : Factory<ResourceProvider> {
    override fun createInstance(container: Scope): ResourceProvider {
        val application = getTargetScope(container).getInstance(Application::class.java)
        return ResourceProvider(application)
    }

    override fun hasScopeAnnotation(): Boolean = false

    override fun getTargetScope(container: Scope): Scope = container

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false
}
