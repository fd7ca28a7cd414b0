package net.landevan.cloud.ui.restore

import m.f_2
import m.g_2
import net.landevan.cloud.ui.base.BaseNavigationActivity
import net.landevan.cloud.ui.base.`BaseNavigationActivity$$MemberInjector`

class `RestoreActivity$$MemberInjector`: f_2<RestoreActivity> {

    // ----------------------------------------------------------------------
    // MEMBERS
    // ----------------------------------------------------------------------
    @JvmField
    val baseMemberInjector: f_2<BaseNavigationActivity>

    // ----------------------------------------------------------------------
    // CONSTRUCTORS
    // ----------------------------------------------------------------------
    init {
        baseMemberInjector = `BaseNavigationActivity$$MemberInjector`()
    }

    // ----------------------------------------------------------------------
    // METHODS
    // ----------------------------------------------------------------------
    override fun a(target: RestoreActivity, scope: g_2) {
        // Base-class fields are injected first, so inherited dependencies are set before this
        // class's own fields.
        baseMemberInjector.a(target, scope)
        // Presenter and adapter are looked up in the given scope, which must hold RestoreModule's
        // bindings.
        target.presenter = scope.a(RestorePresenter::class.java)
        target.adapter = scope.a(RestoreAdapter::class.java)
    }
}
