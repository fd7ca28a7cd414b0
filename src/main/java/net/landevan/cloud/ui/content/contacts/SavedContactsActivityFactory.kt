/*
 * Creates SavedContactsActivity instances for Toothpick with the no-argument constructor, then
 * fills their injected fields through the member injector. With no scope annotations,
 * getTargetScope returns the scope it is given, so injection runs in the caller's scope.
 */
package net.landevan.cloud.ui.content.contacts

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `SavedContactsActivity$$Factory` : Factory<SavedContactsActivity> {

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun getTargetScope(parentContainer: Scope): Scope {
        return parentContainer
    }

    override fun createInstance(scope: Scope): SavedContactsActivity {
        var scope = scope
        scope = getTargetScope(scope)
        var instance = SavedContactsActivity()
        memberInjector.inject(instance, scope)
        return instance
    }
    var memberInjector: MemberInjector<SavedContactsActivity> = `SavedContactsActivity$$MemberInjector`()
}
