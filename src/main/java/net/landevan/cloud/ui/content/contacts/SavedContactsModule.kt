/*
 * Binds SavedContactsPresenter to SavedContactsPresenterImpl, with one instance per installing
 * scope.
 */
package net.landevan.cloud.ui.content.contacts

import toothpick.config.Module

class SavedContactsModule : Module() {

    init {
        bind(SavedContactsPresenter::class.java).to(SavedContactsPresenterImpl::class.java).singletonInScope()
    }
}
