/*
 * Lets Toothpick build UserAgentAddingInterceptor in the requesting scope, with no scope or
 * singleton annotation.
 */
package net.landevan.libapi.interceptors

import toothpick.Factory
import toothpick.Scope

class `UserAgentAddingInterceptor$$Factory` : Factory<UserAgentAddingInterceptor> {
    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun getTargetScope(container: Scope): Scope {
        return container
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun createInstance(container: Scope): UserAgentAddingInterceptor {
        // The String is looked up under the UserAgent qualifier's name, matching the constructor
        // parameter's annotation; an unqualified String binding is not used.
        return UserAgentAddingInterceptor(
                getTargetScope(container).getInstance(String::class.java, "net.landevan.libcommon.annotations.qualifiers.UserAgent")
        )
    }
}
