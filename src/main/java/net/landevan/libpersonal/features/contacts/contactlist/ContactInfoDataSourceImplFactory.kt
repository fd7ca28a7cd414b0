/*
 * Toothpick factory for the contact data source. It is unscoped, resolves in the caller's own
 * scope, and builds a new instance with no dependencies on each createInstance call.
 */
package net.landevan.libpersonal.features.contacts.contactlist

import toothpick.Factory
import toothpick.Scope

class `ContactInfoDataSourceImpl$$Factory` : Factory<ContactInfoDataSourceImpl> {

    override fun getTargetScope(parentContainer: Scope): Scope {
        return parentContainer
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun createInstance(container: Scope): ContactInfoDataSourceImpl {
        return ContactInfoDataSourceImpl()
    }
}
