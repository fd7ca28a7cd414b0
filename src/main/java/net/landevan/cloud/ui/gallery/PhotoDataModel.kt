/*
 * Singleton holder of the photo DataList that LocalGalleryActivity reads when it opens;
 * closePhotos closes that list.
 */
package net.landevan.cloud.ui.gallery

import javax.inject.Inject
import javax.inject.Singleton

import net.landevan.libpersonal.data.dao.LocalPhotoEntity
import net.landevan.libpersonal.features.content.DataList

@Singleton
class PhotoDataModel @Inject constructor()
{
    var photos: DataList<LocalPhotoEntity> = DataList(emptyList())

    fun closePhotos() = photos.close()
}
