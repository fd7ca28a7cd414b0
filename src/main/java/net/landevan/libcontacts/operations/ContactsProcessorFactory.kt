/*
 * Toothpick factory that builds a new ContactsProcessor on every request, with no scope annotation
 * and no singleton, so it stays in the requesting scope.
 */
package net.landevan.libcontacts.operations

import toothpick.Scope
import toothpick.Factory

class `ContactsProcessor$$Factory` : Factory<ContactsProcessor> {

    override fun createInstance(container: Scope): ContactsProcessor {
        return ContactsProcessor()
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun getTargetScope(container: Scope): Scope {
        return container
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }
}
