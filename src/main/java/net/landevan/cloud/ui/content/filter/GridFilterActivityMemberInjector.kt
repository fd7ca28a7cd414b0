package net.landevan.cloud.ui.content.filter

import m.f_2
import m.g_2

class `GridFilterActivity$$MemberInjector` : f_2<GridFilterActivity> {
    override fun a(instance: GridFilterActivity, container: g_2) {
        // Fills the injected presenter field; it must run before onCreate uses the presenter.
        instance.presenter = container.a(GridFilterPresenter::class.java)
    }
}
