/*
 * Toothpick factory that builds SessionModel with its no-argument constructor, targets the root
 * scope and reports a scope annotation.
 */
package net.landevan.libapi.session

import toothpick.Factory
import toothpick.Scope

class `SessionModel$$Factory` : Factory<SessionModel> {
    override fun getTargetScope(container: Scope): Scope = container.rootScope

    override fun createInstance(container: Scope): SessionModel = SessionModel()

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false

    override fun hasScopeAnnotation(): Boolean = true
}
