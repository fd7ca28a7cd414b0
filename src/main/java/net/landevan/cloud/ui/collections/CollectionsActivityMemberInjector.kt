/*
 * Fills a CollectionsActivity's injected fields from a Toothpick scope. Fields declared on
 * BaseNavigationActivity are filled first, then the presenter and adapter are fetched from the
 * same scope.
 */
package net.landevan.cloud.ui.collections

import net.landevan.cloud.ui.base.BaseNavigationActivity
import net.landevan.cloud.ui.base.`BaseNavigationActivity$$MemberInjector`
import toothpick.MemberInjector
import toothpick.Scope

class `CollectionsActivity$$MemberInjector`() : MemberInjector<CollectionsActivity> {
    var parentInjector: MemberInjector<BaseNavigationActivity> = `BaseNavigationActivity$$MemberInjector`()


    override fun inject(target: CollectionsActivity, scope: Scope) {
        parentInjector.inject(target, scope)
        target.presenter = scope.getInstance(CollectionPresenter::class.java)
        target.adapter = scope.getInstance(CollectionAdapter::class.java)
    }
}
