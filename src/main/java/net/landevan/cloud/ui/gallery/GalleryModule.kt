/*
 * Toothpick module that binds the gallery presenter and the share interactor to their
 * implementations, each as a single instance within the scope the module is installed in.
 */
package net.landevan.cloud.ui.gallery

import toothpick.config.Module

import net.landevan.libpersonal.features.share.ShareInteractor
import net.landevan.libpersonal.features.share.ShareInteractorImpl

class GalleryModule : Module() {
    init {
        bind(GalleryPresenter::class.java)
                .to(GalleryPresenterImpl::class.java)
                .singletonInScope()
        bind(ShareInteractor::class.java)
                .to(ShareInteractorImpl::class.java)
                .singletonInScope()
    }
}
