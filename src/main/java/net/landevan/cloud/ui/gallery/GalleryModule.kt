package net.landevan.cloud.ui.gallery

import toothpick.config.Module

import net.landevan.libpersonal.features.share.ShareInteractor
import net.landevan.libpersonal.features.share.ShareInteractorImpl

/**
 * Binds each interface to its implementation so injection of GalleryPresenter or ShareInteractor
 * yields these classes.
 */
class GalleryModule : Module() {
    init {
        a(GalleryPresenter::class.java)
                .a(GalleryPresenterImpl::class.java)
                .b()
        a(ShareInteractor::class.java)
                .a(ShareInteractorImpl::class.java)
                .b()
    }
}
