/*
 * Toothpick factory that builds a new SupportedLoginImpl on each createInstance call;
 * getTargetScope returns the scope it is given unchanged.
 */
package net.landevan.cloud.customizations

import toothpick.Scope
import toothpick.Factory

class `SupportedLoginImpl$$Factory` : Factory<SupportedLoginImpl> {
    override fun createInstance(container: Scope): SupportedLoginImpl = SupportedLoginImpl()

    override fun hasScopeAnnotation(): Boolean = false

    override fun getTargetScope(container: Scope): Scope = container

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false
}
