/*
 * Builds thumbnail URLs by appending query parameters to script URLs from IScriptRepository.
 * Signed URLs carry file, plus iv, adata and the session key when the media is encrypted.
 * Decrypted URLs carry file and the session id. If HttpUrl.parse rejects a script URL, the result
 * is an empty string, not an exception.
 */
package net.landevan.libpersonal.features.content

import javax.inject.Inject
import net.landevan.libapi.session.ISessionModel
import net.landevan.libpersonal.cache.model.RemoteMedia
import net.landevan.libpersonal.cache.model.RemoteMusicEntity
import net.landevan.libpersonal.cache.model.RemotePhotoEntity
import net.landevan.libpersonal.cache.model.RemoteVideoEntity
import net.landevan.libpersonal.data.model.IScriptRepository
import net.landevan.libpersonal.features.content.gallery.GalleryImageModel
import net.landevan.libpersonal.features.content.lite_model.IMediaModel
import okhttp3.HttpUrl

class ThumbUrlProviderImpl @Inject constructor(
        private val session: ISessionModel,
        private val scripts: IScriptRepository) : ThumbUrlProvider {

    /**
     * Returns empty before any URL parsing when the trash script is blank or the media has no
     * thumb480. thumbUrl below applies the same guards to the get script.
     */
    override fun trashThumbUrl(remoteMedia: RemoteMedia): String {
        val trash = scripts.getTrash
        return if (trash.isNotBlank() && !remoteMedia.thumb480.isNullOrBlank()) {
            buildMediaThumbUrl(remoteMedia, session.key, trash)
        } else ""
    }

    override fun thumbUrl(document: RemoteMedia): String {
        val get = scripts.get
        return if (get.isNotBlank() && !document.thumb480.isNullOrBlank()) {
            buildMediaThumbUrl(document, session.key, get)
        } else ""
    }

    /**
     * The encrypted argument comes from isFlagClear. Flags 6 gives 6 and 1 = 0, so iv, adata and
     * key are added; flags 5 gives 1, so only file is added.
     */
    fun buildMediaThumbUrl(media: RemoteMedia, key: String, url: String): String = buildSignedUrl(url, media.thumb480, isFlagClear(media), media.thumb480Iv, media.adata, key)

    // The thumbnail is treated as encrypted unless bit 0 of the flags is set
    private fun isFlagClear(media: RemoteMedia) = media.flags and 1 != 1

    /**
     * Unlike the RemoteMedia paths, encryption here comes straight from the model's encrypted
     * field, and a blank thumbUrl returns empty.
     */
    override fun mediaThumbUrl(document: IMediaModel): String {
        val get = scripts.get
        return if (get.isNotBlank() && document.thumbUrl.isNotBlank()) {
            buildSignedUrl(get, document.thumbUrl, document.encrypted, document.thumbIv, document.aData, session.key)
        } else ""
    }

    /**
     * This method has no blank checks of its own; a get script that fails to parse still ends as
     * an empty string through buildSignedUrl.
     */
    override fun photoThumbUrl(photo: GalleryImageModel): String =
            buildSignedUrl(scripts.get, photo.thumbUrl, photo.encrypted, photo.thumbIv, photo.aData, session.key)

    /**
     * Parameters are added in a fixed order: file first, then iv, adata and key, which are added
     * only for encrypted media.
     */
    private fun buildSignedUrl(url: String, file: String?, encrypted: Boolean, iv: String?, adata: String?, key: String) = HttpUrl.parse(url)?.run {
        newBuilder().addQueryParameter("file", file).apply {
            if (encrypted) {
                addQueryParameter("iv", iv).addQueryParameter("adata", adata).addQueryParameter("key", key)
            }
        }.build().toString()
    } ?: ""

    /**
     * Uses the getDecrypted script and session_id instead of the key, with no encryption
     * parameters. The video, music and RemotePhotoEntity variants below do the same with thumb480.
     */
    override fun decryptedPhotoUrl(galleryImageModel: GalleryImageModel): String =
            HttpUrl.parse(scripts.getDecrypted)?.run {
                newBuilder().addQueryParameter("file", galleryImageModel.thumbUrl).addQueryParameter("session_id", session.sessionId).build().toString()
            } ?: ""

    override fun videoThumbUrl(remoteVideoEntity: RemoteVideoEntity): String =
            HttpUrl.parse(scripts.getDecrypted)?.run {
                newBuilder().addQueryParameter("file", remoteVideoEntity.thumb480).addQueryParameter("session_id", session.sessionId).build().toString()
            } ?: ""

    override fun musicThumbUrl(remoteMusicEntity: RemoteMusicEntity): String =
            HttpUrl.parse(scripts.getDecrypted)?.run {
                newBuilder().addQueryParameter("file", remoteMusicEntity.thumb480).addQueryParameter("session_id", session.sessionId).build().toString()
            } ?: ""

    override fun getDecryptedPhotoUrl(photo: RemotePhotoEntity): String =
            HttpUrl.parse(scripts.getDecrypted)?.run {
                newBuilder().addQueryParameter("file", photo.thumb480).addQueryParameter("session_id", session.sessionId).build().toString()
            } ?: ""
}
