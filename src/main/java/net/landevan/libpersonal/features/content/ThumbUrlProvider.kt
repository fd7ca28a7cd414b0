package net.landevan.libpersonal.features.content

import net.landevan.libpersonal.cache.model.RemoteMedia
import net.landevan.libpersonal.cache.model.RemoteMusicEntity
import net.landevan.libpersonal.cache.model.RemoteVideoEntity
import net.landevan.libpersonal.features.content.gallery.GalleryImageModel
import net.landevan.libpersonal.features.content.lite_model.IMediaModel

/**
 * Every method returns a URL string, and returns an empty string when no URL can be built.
 */
interface ThumbUrlProvider {
    fun photoThumbUrl(photo: GalleryImageModel): String
    fun decryptedPhotoUrl(galleryImageModel: GalleryImageModel): String
    fun mediaThumbUrl(document: IMediaModel): String
    fun thumbUrl(document: RemoteMedia): String
    fun trashThumbUrl(remoteMedia: RemoteMedia): String
    fun videoThumbUrl(remoteVideoEntity: RemoteVideoEntity): String
    fun musicThumbUrl(remoteMusicEntity: RemoteMusicEntity): String

    /**
     * The thumbnail URL of an item; the same as thumbUrl.
     */
    fun getThumbUrl(media: RemoteMedia) = thumbUrl(media)
}
