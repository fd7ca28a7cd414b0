package net.landevan.cloud.ui.dash

import m.m.b_2

/**
 * Binds the dashboard presenter for dependency injection.
 */

class DashboardModule : b_2() {

    /**
     * Requests for DashboardPresenter are answered with DashboardPresenterImpl.
     */
    init {
        a(DashboardPresenter::class.java)
                .a(DashboardPresenterImpl::class.java)
                .b()
    }

}
