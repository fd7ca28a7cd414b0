package net.landevan.libpersonal.features.tags.model

import net.landevan.libpersonal.cache.model.RemoteDocumentEntity
import net.landevan.libpersonal.cache.model.RemoteMusicEntity
import net.landevan.libpersonal.cache.model.RemotePhotoEntity
import net.landevan.libpersonal.cache.model.RemoteVideoEntity

/**
 * Holds one query result split by media type; each list defaults to empty, so a model built
 * without arguments reports isEmpty() as true.
 */
data class CollectionQueryModel(
    val photos: List<RemotePhotoEntity> = emptyList(),
    val videos: List<RemoteVideoEntity> = emptyList(),
    val music: List<RemoteMusicEntity> = emptyList(),
    val documents: List<RemoteDocumentEntity> = emptyList()
) {

    /**
     * Get all the photos of this model.
     *
     * @return List<RemotePhotoEntity>
     */
    fun getPhotoList(): List<RemotePhotoEntity> {
        return photos
    }

    /**
     * Get all the videos of this model.
     *
     * @return List<RemoteVideoEntity>
     */
    fun getVideoList(): List<RemoteVideoEntity> {
        return videos
    }

    /**
     * Get all the music of this model.
     *
     * @return List<RemoteMusicEntity>
     */
    fun getMusicList(): List<RemoteMusicEntity> {
        return music
    }

    /**
     * Get all the docs of this model.
     *
     * @return List<RemoteDocumentEntity>
     */
    fun getDocumentList(): List<RemoteDocumentEntity> {
        return documents
    }

    /**
     * Whether all four lists are empty.
     */
    fun isEmpty(): Boolean {
        // True only when none of the four lists has an item; a result with only documents still
        // counts as non-empty.
        return photos.isEmpty() && videos.isEmpty() && music.isEmpty() && documents.isEmpty()
    }
}
