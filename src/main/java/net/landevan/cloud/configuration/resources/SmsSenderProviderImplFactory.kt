/*
 * Toothpick factory that constructs a new SmsSenderProviderImpl on each createInstance call. It
 * declares no scope annotation and resolves against the scope it is given.
 */
package net.landevan.cloud.configuration.resources

import toothpick.Scope
import toothpick.Factory

class `SmsSenderProviderImpl$$Factory` : Factory<SmsSenderProviderImpl> {
    override fun createInstance(container: Scope): SmsSenderProviderImpl = SmsSenderProviderImpl()

    override fun hasScopeAnnotation(): Boolean = false

    override fun getTargetScope(container: Scope): Scope = container

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false
}
