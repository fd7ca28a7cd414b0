/*
 * Binds the presenter interface to its implementation, one instance per installing scope.
 */
package net.landevan.cloud.ui.preferences.includefolders

import toothpick.config.Module

class IncludeContentModule: Module(){

    init {
        bind(IncludeContentPresenter::class.java).to(IncludeContentPresenterImpl::class.java).singletonInScope()
    }
}
