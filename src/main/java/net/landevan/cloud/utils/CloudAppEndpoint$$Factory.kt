/*
 * Tells Toothpick to build one CloudAppEndpoint and keep it in the root scope.
 */
package net.landevan.cloud.utils

import toothpick.Factory
import toothpick.Scope

/** Singleton factory: one CloudAppEndpoint in the root scope. */
class `CloudAppEndpoint$$Factory` : Factory<CloudAppEndpoint> {
    override fun createInstance(scope: Scope): CloudAppEndpoint = CloudAppEndpoint()

    /**
     * Every requesting scope is redirected to its root, so all of them share that one instance.
     */
    override fun getTargetScope(scope: Scope): Scope = scope.rootScope

    override fun hasScopeAnnotation(): Boolean = true

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false
}
