/*
 * Turns the trash API's response into one list of media. Photos, videos, music and documents each
 * go through their own DTO mapper, and the results are merged and sorted newest first. Emptying
 * the trash is passed to the API as a Completable.
 */
package net.landevan.libpersonal.trash

import io.reactivex.Completable
import io.reactivex.Single

import javax.inject.Inject

import net.landevan.libapi.api.TrashApi
import net.landevan.libapi.responses.checkForApiFailures
import net.landevan.libpersonal.cache.model.RemoteMedia
import net.landevan.libpersonal.cache.repository.data.remote.mappers.RemoteDocumentDtoMapper
import net.landevan.libpersonal.cache.repository.data.remote.mappers.RemoteMusicDtoMapper
import net.landevan.libpersonal.cache.repository.data.remote.mappers.RemotePhotoDtoMapper
import net.landevan.libpersonal.cache.repository.data.remote.mappers.RemoteVideoDtoMapper

class TrashRepositoryImpl @Inject constructor(private val trashApi: TrashApi) : TrashRepository {
    /**
     * The mappers are stateless and built once here rather than injected, so they are shared by
     * every getTrash call.
     */
    private val photoMapper = RemotePhotoDtoMapper()
    private val videoMapper = RemoteVideoDtoMapper()
    private val musicMapper = RemoteMusicDtoMapper()
    private val documentMapper = RemoteDocumentDtoMapper()

    override fun getTrash(): Single<List<RemoteMedia>> {
        // Mapping runs when the Single emits. An API error skips this block and reaches the
        // subscriber unchanged.
        return trashApi.showTrash().map {
            val remoteMediaList = ArrayList<RemoteMedia>()
            remoteMediaList.addAll(it.photos.map(photoMapper::map))
            remoteMediaList.addAll(it.videos.map(videoMapper::map))
            remoteMediaList.addAll(it.music.map(musicMapper::map))
            remoteMediaList.addAll(it.documents.map(documentMapper::map))
            // newest first
            remoteMediaList.sortByDescending { media -> media.date }
            // For example, a photo dated later than a document comes before it, whatever the
            // category order above.
            return@map remoteMediaList
        }
    }

    override fun emptyTrash(): Completable {
        // ignoreElement drops the success value, so callers only see completion or an error.
        return trashApi.emptyTrash(0)
            .checkForApiFailures()
            .ignoreElement()
    }
}
