/*
 * Reads tag data from the cloud tags API and joins it with the local media caches. fetchTags
 * returns the server's tag names once the response has passed checkForApiFailures.
 * fetchFilesForTag asks the server which file paths carry a tag, looks those paths up in the
 * photo, video, music and document caches, and bundles the four results into one
 * CollectionQueryModel.
 */
package net.landevan.libpersonal.features.tags.interactors

import io.reactivex.Single
import javax.inject.Inject
import net.landevan.libapi.api.CloudTagsApi
import net.landevan.libapi.responses.checkForApiFailures
import net.landevan.libcommon.text.urlEncode
import net.landevan.libpersonal.cache.repository.data.stored.LocalDocumentCacheDataSource
import net.landevan.libpersonal.cache.repository.data.stored.LocalMusicCacheDataSource
import net.landevan.libpersonal.cache.repository.data.stored.LocalPhotoCacheDataSource
import net.landevan.libpersonal.cache.repository.data.stored.LocalVideoCacheDataSource
import net.landevan.libpersonal.features.tags.model.CollectionQueryModel

class TagsInteractorImpl @Inject constructor(
        private val tagsApi: CloudTagsApi,
        private val localPhotoCacheDataSource: LocalPhotoCacheDataSource,
        private val localVideoCacheDataSource: LocalVideoCacheDataSource,
        private val localMusicCacheDataSource: LocalMusicCacheDataSource,
        private val localDocumentCacheDataSource: LocalDocumentCacheDataSource
) : TagsInteractor {

    override fun fetchTags(): Single<List<String>> {
        return tagsApi.fetchAll()
                .checkForApiFailures()
                .map { it.tags }
    }

    override fun fetchFilesForTag(tag: String): Single<CollectionQueryModel> {
        // The tag is URL-encoded before the request, so callers pass the raw tag, and a tag such
        // as "my photos" is sent in its encoded form.
        return tagsApi.fetchFilesWithTag(tag.urlEncode())
                .checkForApiFailures()
                .map { it.list }
                .map { fileList ->
                    if (fileList.isEmpty()) {
                        return@map CollectionQueryModel()
                    }

                    // Every path is offered to all four caches, so the server list is not split by
                    // type beforehand.
                    val photos = localPhotoCacheDataSource.getMediaByPaths(fileList)
                    val videos = localVideoCacheDataSource.getMediaByPaths(fileList)
                    val music = localMusicCacheDataSource.getMediaByPaths(fileList)
                    val documents = localDocumentCacheDataSource.getMediaByPaths(fileList)

                    CollectionQueryModel(photos, videos, music, documents)
                }
    }

}
