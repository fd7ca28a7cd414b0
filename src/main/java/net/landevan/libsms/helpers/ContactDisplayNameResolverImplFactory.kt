/*
 * Builds a ContactDisplayNameResolverImpl from the ContentResolver and Application found in the
 * given Toothpick scope. It reports no scope or singleton annotation, and getTargetScope returns
 * the container unchanged, so both dependencies come from the caller's scope.
 */
package net.landevan.libsms.helpers

import android.app.Application
import android.content.ContentResolver
import toothpick.Factory
import toothpick.Scope

@Suppress("unused")
class `ContactDisplayNameResolverImpl$$Factory` : Factory<ContactDisplayNameResolverImpl> {
    override fun createInstance(container: Scope): ContactDisplayNameResolverImpl {
        val scoped = getTargetScope(container)
        return ContactDisplayNameResolverImpl(
            scoped.getInstance(ContentResolver::class.java),
            scoped.getInstance(Application::class.java)
        )
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun getTargetScope(container: Scope): Scope {
        return container
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }
}
