/*
 * Toothpick factory that creates a new LoginCustomizer on each createInstance call, with no scope
 * annotation and the given scope as target.
 */
package net.landevan.cloud.customizations

import toothpick.Scope
import toothpick.Factory

class `LoginCustomizer$$Factory` : Factory<LoginCustomizer> {
    override fun createInstance(container: Scope): LoginCustomizer = LoginCustomizer()

    override fun hasScopeAnnotation(): Boolean = false

    override fun getTargetScope(container: Scope): Scope = container

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false
}
