/*
 * Binds QueuePresenter to QueuePresenterImpl, one instance per installing scope.
 */
package net.landevan.cloud.ui.queue

import toothpick.config.Module

class QueueModule : Module() {

    init {
        bind(QueuePresenter::class.java).to(QueuePresenterImpl::class.java).singletonInScope()
    }
}
