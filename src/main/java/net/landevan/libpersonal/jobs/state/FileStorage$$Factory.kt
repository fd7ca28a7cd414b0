/*
 * Builds FileStorage for Toothpick. The Application is looked up in the scope the factory is asked
 * in and passed to the constructor, giving a new FileStorage on each createInstance call.
 */
package net.landevan.libpersonal.jobs.state

import android.app.Application
import toothpick.Factory
import toothpick.Scope

// @formatter:off

class `FileStorage$$Factory` : Factory<FileStorage> {
    override fun getTargetScope(container: Scope): Scope {
        return container
    }

    override fun createInstance(scope: Scope): FileStorage {
        val targetScope = this.getTargetScope(scope)
        var application = targetScope.getInstance(Application::class.java)
        return FileStorage(application)
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }
}

// @formatter:on
