/*
 * Fills the activity's presenter field with the GridFilterPresenter instance that the given
 * Toothpick scope provides.
 */
package net.landevan.cloud.ui.content.filter

import toothpick.MemberInjector
import toothpick.Scope

class `GridFilterActivity$$MemberInjector` : MemberInjector<GridFilterActivity> {
    override fun inject(instance: GridFilterActivity, container: Scope) {
        instance.presenter = container.getInstance(GridFilterPresenter::class.java)
    }
}
