/*
 * Toothpick factory that builds LocalDataSourceProviderImpl from the Application found in the
 * given scope; with no scope or singleton flag set, each request creates a new provider.
 */
package net.landevan.libpersonal.cache.repository.data.local

import android.app.Application
import toothpick.Factory
import toothpick.Scope

class `LocalDataSourceProviderImpl$$Factory` : Factory<LocalDataSourceProviderImpl> {
    override fun createInstance(scope: Scope): LocalDataSourceProviderImpl {
        val scope = getTargetScope(scope)
        // The Application is the only dependency.
        val application = scope.getInstance(Application::class.java)

        val targetInstance = LocalDataSourceProviderImpl(application)

        return targetInstance
    }

    override fun getTargetScope(scope: Scope): Scope = scope

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }
}
