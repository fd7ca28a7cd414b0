/*
 * Toothpick module that binds GridFilterPresenter to GridFilterPresenterImpl, with one shared
 * instance per installing scope.
 */
package net.landevan.cloud.ui.content.filter

import toothpick.config.Module

class GridFilterModule : Module() {

    init {
        bind(GridFilterPresenter::class.java)
            .to(GridFilterPresenterImpl::class.java)
            .singletonInScope()
    }

}
