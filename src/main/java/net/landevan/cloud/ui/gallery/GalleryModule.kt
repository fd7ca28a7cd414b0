package net.landevan.cloud.ui.gallery

import m.m.b_2

import net.landevan.libpersonal.features.share.ShareInteractor
import net.landevan.libpersonal.features.share.ShareInteractorImpl

/**
 * Binds each interface to its implementation so injection of GalleryPresenter or ShareInteractor
 * yields these classes.
 */
class GalleryModule : b_2() {
    init {
        a(GalleryPresenter::class.java)
                .a(GalleryPresenterImpl::class.java)
                .b()
        a(ShareInteractor::class.java)
                .a(ShareInteractorImpl::class.java)
                .b()
    }
}
