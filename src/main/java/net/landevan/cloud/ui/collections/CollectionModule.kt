/*
 * On top of GridModule's bindings, binds CollectionPresenter to CollectionPresenterImpl as one
 * shared instance per scope.
 */
package net.landevan.cloud.ui.collections

import net.landevan.libpersonal.features.share.GridModule

class CollectionModule : GridModule() {

    init {
        bind(CollectionPresenter::class.java)
                .to(CollectionPresenterImpl::class.java)
                .singletonInScope()
    }
}
