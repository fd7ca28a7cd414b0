/*
 * A Toothpick factory that builds a new ContactEntityConverterImpl on every createInstance call.
 * It reports no scope or singleton annotation, so each instance is created in whatever scope is
 * passed and is never shared.
 */
package net.landevan.libcontacts.convertion

import toothpick.Factory
import toothpick.Scope

class `ContactEntityConverterImpl$$Factory` : Factory<ContactEntityConverterImpl> {
    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun createInstance(context: Scope): ContactEntityConverterImpl {
        return ContactEntityConverterImpl()
    }

    override fun getTargetScope(context: Scope): Scope {
        return context
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }
}
