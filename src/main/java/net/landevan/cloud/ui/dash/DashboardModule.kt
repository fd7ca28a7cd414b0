package net.landevan.cloud.ui.dash

import toothpick.config.Module

/**
 * Binds the dashboard presenter for dependency injection.
 */

class DashboardModule : Module() {

    /**
     * Requests for DashboardPresenter are answered with DashboardPresenterImpl.
     */
    init {
        bind(DashboardPresenter::class.java)
                .to(DashboardPresenterImpl::class.java)
                .singletonInScope()
    }

}
