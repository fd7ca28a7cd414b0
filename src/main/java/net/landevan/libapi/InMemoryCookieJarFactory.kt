/*
 * A Toothpick factory for InMemoryCookieJar that reports a scope annotation and targets the root
 * scope.
 */
package net.landevan.libapi

import toothpick.Factory
import toothpick.Scope

class `InMemoryCookieJar$$Factory`: Factory<InMemoryCookieJar> {
    override fun hasScopeAnnotation() = true
    override fun hasProvidesSingletonInScopeAnnotation() = false
    /**
     * The root scope is the target, so the one instance is shared across child scopes.
     */
    override fun getTargetScope(scope: Scope): Scope = scope.rootScope
    override fun createInstance(scope: Scope) = InMemoryCookieJar()
}
