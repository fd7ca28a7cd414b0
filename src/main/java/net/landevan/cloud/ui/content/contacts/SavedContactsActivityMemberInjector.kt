/*
 * Fills SavedContactsActivity's injected fields from a Toothpick scope. The base class's injector
 * runs first for inherited members, then the adapter and presenter are fetched from the same scope
 * by their class.
 */
package net.landevan.cloud.ui.content.contacts

import net.landevan.cloud.ui.base.BaseNavigationActivity
import net.landevan.cloud.ui.base.`BaseNavigationActivity$$MemberInjector`
import toothpick.MemberInjector
import toothpick.Scope

class `SavedContactsActivity$$MemberInjector` : MemberInjector<SavedContactsActivity> {

    override fun inject(instance: SavedContactsActivity, scope: Scope) {

        baseMemberInjector.inject(instance, scope)

        instance.contactAdapter = scope.getInstance(SavedContactsAdapter::class.java)

        instance.contactPresenter = scope.getInstance(SavedContactsPresenter::class.java)
    }
    var baseMemberInjector: MemberInjector<BaseNavigationActivity> = `BaseNavigationActivity$$MemberInjector`()
}
