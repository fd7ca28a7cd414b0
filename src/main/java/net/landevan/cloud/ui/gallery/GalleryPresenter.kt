/*
 * Contract for the gallery presenter: it loads a gallery, downloads or shares one image, and
 * cancels a pending share, with results sent to a GalleryView.
 */
package net.landevan.cloud.ui.gallery

import android.content.Context

import net.landevan.appcommon.mvp.Presenter
import net.landevan.libpersonal.features.content.filtering.FilteringOptions
import net.landevan.libpersonal.features.content.gallery.GalleryImageModel

interface GalleryPresenter : Presenter<GalleryView> {
    fun cancelShare()

    fun loadGallery(full: Boolean, files: List<String>?, filteringOptions: FilteringOptions?)
    fun downloadImage(item: GalleryImageModel):Boolean
    fun shareImage(item: GalleryImageModel, context: Context)
}
