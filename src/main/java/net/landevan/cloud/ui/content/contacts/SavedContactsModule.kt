package net.landevan.cloud.ui.content.contacts

import m.m.b_2

class SavedContactsModule : b_2() {

    init {
        // The interface class is passed first and the implementation class second.
        a(SavedContactsPresenter::class.java).a(SavedContactsPresenterImpl::class.java).b()
    }
}
