/*
 * Maps TrashPresenter to TrashPresenterImpl, one shared instance within the installing scope.
 */
package net.landevan.cloud.ui.trash

import toothpick.config.Module

class TrashModule : Module() {

    init {
        bind(TrashPresenter::class.java).to(TrashPresenterImpl::class.java).singletonInScope()
    }
}
