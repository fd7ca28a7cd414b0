package net.landevan.cloud.ui.collections

import net.landevan.libpersonal.features.share.GridModule

class CollectionModule : GridModule() {

    init {
        // Binds CollectionPresenter to CollectionPresenterImpl for this module.
        a(CollectionPresenter::class.java)
                .a(CollectionPresenterImpl::class.java)
                .b()
    }
}
