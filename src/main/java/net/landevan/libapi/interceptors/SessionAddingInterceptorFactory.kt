/*
 * Lets Toothpick build SessionAddingInterceptor, resolving its ISessionModel from the requesting
 * scope, since no scope or singleton annotation is declared.
 */
package net.landevan.libapi.interceptors

import toothpick.Factory
import toothpick.Scope

import net.landevan.libapi.session.ISessionModel

class `SessionAddingInterceptor$$Factory` : Factory<SessionAddingInterceptor> {
    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun getTargetScope(container: Scope): Scope {
        return container
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun createInstance(container: Scope): SessionAddingInterceptor {
        return SessionAddingInterceptor(
                getTargetScope(container).getInstance(ISessionModel::class.java)
        )
    }
}
