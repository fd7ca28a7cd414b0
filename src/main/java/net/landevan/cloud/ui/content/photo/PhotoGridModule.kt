/*
 * Adds the photo grid's bindings on top of those GridModule sets up.
 */
package net.landevan.cloud.ui.content.photo

import net.landevan.libpersonal.features.share.GridModule

/**
 * Binds the presenter interface to its implementation and the view model for the photo grid
 * scope.
 */
class PhotoGridModule : GridModule() {
    init {
        // Keeps one presenter per scope the module is installed in, shared by every request in
        // that scope.
        bind(PhotoGridPresenter::class.java).to(PhotoGridPresenterImpl::class.java).singletonInScope()
        bind(PhotoGridViewModel::class.java).singletonInScope()
    }
}
