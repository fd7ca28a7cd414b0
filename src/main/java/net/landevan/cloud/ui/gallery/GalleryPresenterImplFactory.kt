/*
 * Toothpick factory that creates GalleryPresenterImpl by fetching each constructor dependency from
 * the scope it is given. getTargetScope returns that container unchanged, so dependencies resolve
 * in whichever scope asks for the presenter. Both annotation checks return false, so the factory
 * itself declares no scope and no singleton. How many instances exist is left to the binding.
 */
package net.landevan.cloud.ui.gallery

import toothpick.Factory
import toothpick.Scope

import net.landevan.libcommon.NetworkInfoProvider
import net.landevan.libcommon.reactive.AppRxSchedulers
import net.landevan.libpersonal.cache.repository.PhotoRepository
import net.landevan.libpersonal.features.share.ShareInteractor
import net.landevan.libpersonal.interactors.FileDownloadInteractor
import net.landevan.libpersonal.utils.FileSystemUtilities

class `GalleryPresenterImpl$$Factory` : Factory<GalleryPresenterImpl> {

    override fun getTargetScope(container: Scope): Scope {
        return container
    }

    override fun createInstance(container: Scope): GalleryPresenterImpl {
        val component = getTargetScope(container)
        // Dependencies are fetched in the constructor's parameter order, and this list must change
        // whenever the constructor does.
        return GalleryPresenterImpl(
                component.getInstance(PhotoRepository::class.java),
                component.getInstance(FileDownloadInteractor::class.java),
                component.getInstance(FileSystemUtilities::class.java),
                component.getInstance(NetworkInfoProvider::class.java),
                component.getInstance(ShareInteractor::class.java),
                component.getInstance(AppRxSchedulers::class.java)
        )
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false

    override fun hasScopeAnnotation(): Boolean = false
}
