/*
 * Injects a TrashActivity in two steps. First it runs the BaseNavigationActivity injector for the
 * inherited fields, then it looks up the presenter and adapter by type in the given scope.
 */
package net.landevan.cloud.ui.trash

import toothpick.MemberInjector
import toothpick.Scope

import net.landevan.cloud.ui.base.BaseNavigationActivity
import net.landevan.cloud.ui.base.`BaseNavigationActivity$$MemberInjector`

class `TrashActivity$$MemberInjector` : MemberInjector<TrashActivity> {
    @JvmField
    var baseInjector: MemberInjector<BaseNavigationActivity> = `BaseNavigationActivity$$MemberInjector`()
    override fun inject(member: TrashActivity, scope: Scope) {
        baseInjector.inject(member, scope)
        member.presenter = scope.getInstance(TrashPresenter::class.java)
        member.trashAdapter = scope.getInstance(TrashAdapter::class.java)
    }
}
