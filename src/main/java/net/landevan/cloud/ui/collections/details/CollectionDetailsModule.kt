/*
 * Binds CollectionDetailsPresenter to CollectionDetailsPresenterImpl as one shared instance within
 * each scope.
 */
package net.landevan.cloud.ui.collections.details

import net.landevan.libpersonal.features.share.GridModule

class CollectionDetailsModule : GridModule() {

    init {
        bind(CollectionDetailsPresenter::class.java)
                .to(CollectionDetailsPresenterImpl::class.java)
                .singletonInScope()
    }
}
