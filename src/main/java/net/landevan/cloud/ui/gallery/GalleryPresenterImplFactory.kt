package net.landevan.cloud.ui.gallery

import m.a_2
import m.g_2

import net.landevan.libcommon.NetworkInfoProvider
import net.landevan.libcommon.reactive.AppRxSchedulers
import net.landevan.libpersonal.cache.repository.PhotoRepository
import net.landevan.libpersonal.features.share.ShareInteractor
import net.landevan.libpersonal.interactors.FileDownloadInteractor
import net.landevan.libpersonal.utils.FileSystemUtilities

/**
 * Builds GalleryPresenterImpl by fetching each constructor dependency from the container in
 * constructor order.
 */
class `GalleryPresenterImpl$$Factory` : a_2<GalleryPresenterImpl> {

    /**
     * Returns the given container unchanged, so dependencies come from the one passed in.
     */
    override fun b(container: g_2): g_2 {
        return container
    }

    override fun a(container: g_2): GalleryPresenterImpl {
        val component = b(container)
        return GalleryPresenterImpl(
                component.a(PhotoRepository::class.java),
                component.a(FileDownloadInteractor::class.java),
                component.a(FileSystemUtilities::class.java),
                component.a(NetworkInfoProvider::class.java),
                component.a(ShareInteractor::class.java),
                component.a(AppRxSchedulers::class.java)
        )
    }

    /**
     * Both flags are always false for this factory.
     */
    override fun a(): Boolean = false

    override fun b(): Boolean = false
}
