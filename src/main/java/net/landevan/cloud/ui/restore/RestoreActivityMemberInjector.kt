/*
 * Fills RestoreActivity's injected fields from a Toothpick scope. It runs BaseNavigationActivity's
 * injector first, then looks up presenter and adapter by class in the given scope.
 */
package net.landevan.cloud.ui.restore

import toothpick.MemberInjector
import toothpick.Scope
import net.landevan.cloud.ui.base.BaseNavigationActivity
import net.landevan.cloud.ui.base.`BaseNavigationActivity$$MemberInjector`

class `RestoreActivity$$MemberInjector`: MemberInjector<RestoreActivity> {

    // ----------------------------------------------------------------------
    // MEMBERS
    // ----------------------------------------------------------------------
    @JvmField
    val baseMemberInjector: MemberInjector<BaseNavigationActivity>

    // ----------------------------------------------------------------------
    // CONSTRUCTORS
    // ----------------------------------------------------------------------
    init {
        baseMemberInjector = `BaseNavigationActivity$$MemberInjector`()
    }

    // ----------------------------------------------------------------------
    // METHODS
    // ----------------------------------------------------------------------
    override fun inject(target: RestoreActivity, scope: Scope) {
        // Inherited fields are injected first, so the base class's dependencies are in place
        // before the subclass's own.
        baseMemberInjector.inject(target, scope)
        // getInstance resolves the binding from this scope or its parents, such as the
        // presenter-level scope holding RestoreModule.
        target.presenter = scope.getInstance(RestorePresenter::class.java)
        target.adapter = scope.getInstance(RestoreAdapter::class.java)
    }
}
