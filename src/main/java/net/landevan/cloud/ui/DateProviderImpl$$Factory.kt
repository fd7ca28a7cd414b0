/*
 * Constructs DateProviderImpl from the Application held in the scope where Toothpick resolves it.
 */
package net.landevan.cloud.ui

import android.app.Application
import toothpick.Factory
import toothpick.Scope

/**
 * Builds the application-wide date provider in the root scope, since the class is a singleton.
 */
class `DateProviderImpl$$Factory` : Factory<DateProviderImpl> {
    override fun createInstance(scope: Scope): DateProviderImpl {
        val targetScope = getTargetScope(scope)
        return DateProviderImpl(targetScope.getInstance(Application::class.java))
    }

    /**
     * Always returns the root scope, whichever scope asked, so the Application is looked up there
     * even when a child scope makes the request.
     */
    override fun getTargetScope(scope: Scope): Scope = scope.rootScope

    /**
     * Returns true, marking the class as scope-annotated, which matches the root target scope
     * above.
     */
    override fun hasScopeAnnotation(): Boolean = true

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false
}
