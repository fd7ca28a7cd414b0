/*
 * Maps the presenter interface to its implementation, once per installing scope.
 */
package net.landevan.cloud.ui.backup.photo

import toothpick.config.Module

class PhotoSelectModule : Module() {
    init {
        bind(PhotoSelectPresenter::class.java).to(PhotoSelectPresenterImpl::class.java).singletonInScope()
    }
}
