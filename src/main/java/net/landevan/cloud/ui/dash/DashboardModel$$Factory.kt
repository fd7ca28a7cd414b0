package net.landevan.cloud.ui.dash

import m.a_2
import m.g_2

class `DashboardModel$$Factory` : a_2<DashboardModel> {

    override fun b(): Boolean = true

    override fun a(): Boolean = false

    override fun a(scope: g_2): DashboardModel {
        return DashboardModel()
    }

    override fun b(scope: g_2): g_2 {
        // Unlike the adapter factories, this returns scope.a() instead of the given scope.
        return scope.a()
    }

}
