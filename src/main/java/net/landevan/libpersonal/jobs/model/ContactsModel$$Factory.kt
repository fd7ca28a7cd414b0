/*
 * Gives the Toothpick injector a way to build ContactsModel: createInstance calls the no-argument
 * constructor without using the scope, and getTargetScope places the instance in the requesting
 * scope's root.
 */
package net.landevan.libpersonal.jobs.model

import toothpick.Factory
import toothpick.Scope

class `ContactsModel$$Factory` : Factory<ContactsModel> {

    override fun createInstance(cb: Scope): ContactsModel {
        return ContactsModel()
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return true
    }

    /**
     * Resolves against cb.rootScope rather than the scope passed in.
     */
    override fun getTargetScope(cb: Scope): Scope {
        return cb.rootScope
    }
}
