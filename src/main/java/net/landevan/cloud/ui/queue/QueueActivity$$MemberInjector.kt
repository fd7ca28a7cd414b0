/*
 * The BaseNavigationActivity injector fills inherited fields first, then presenter is resolved
 * from the same scope.
 */
package net.landevan.cloud.ui.queue

import net.landevan.cloud.ui.base.`BaseNavigationActivity$$MemberInjector`
import toothpick.MemberInjector
import toothpick.Scope

/**
 * Member injector for [QueueActivity].
 */
class `QueueActivity$$MemberInjector` : MemberInjector<QueueActivity> {

    private val baseMemberInjector = `BaseNavigationActivity$$MemberInjector`()

    override fun inject(activity: QueueActivity, container: Scope) {
        baseMemberInjector.inject(activity, container)
        activity.presenter = container.getInstance(QueuePresenter::class.java)
    }
}
