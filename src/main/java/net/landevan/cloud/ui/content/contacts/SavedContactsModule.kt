package net.landevan.cloud.ui.content.contacts

import toothpick.config.Module

class SavedContactsModule : Module() {

    init {
        // The interface class is passed first and the implementation class second.
        a(SavedContactsPresenter::class.java).a(SavedContactsPresenterImpl::class.java).b()
    }
}
