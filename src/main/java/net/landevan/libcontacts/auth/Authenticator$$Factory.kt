/*
 * Toothpick factory that builds an Authenticator by resolving a Context from the given scope. It
 * declares no scope or singleton annotation, so it does not request a shared instance.
 */
package net.landevan.libcontacts.auth

import android.content.Context

import toothpick.Scope
import toothpick.Factory

class `Authenticator$$Factory` : Factory<Authenticator> {
    override fun createInstance(container: Scope): Authenticator {
        val bindContainer = getTargetScope(container)
        val context = bindContainer.getInstance(Context::class.java)
        return Authenticator(context)
    }

    override fun getTargetScope(container: Scope): Scope = container
    override fun hasScopeAnnotation() = false
    override fun hasProvidesSingletonInScopeAnnotation() = false
}
