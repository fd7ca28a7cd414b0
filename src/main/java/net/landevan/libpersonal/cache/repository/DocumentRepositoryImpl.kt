/*
 * Builds the document repository on top of BaseRepository. The document cache, remote source and
 * local source are wired in along with a new RemoteDocumentDtoMapper, so every shared operation
 * works on document types. The document cache is also kept as a typed field, which lets the two
 * availability queries reach it directly.
 */
package net.landevan.libpersonal.cache.repository

import io.reactivex.Single
import javax.inject.Inject
import net.landevan.libapi.responses.model.RemoteDocument
import net.landevan.libapi.sources.RemoteDocumentCacheDataSource
import net.landevan.libpersonal.cache.model.RemoteDocumentEntity
import net.landevan.libpersonal.cache.repository.data.local.LocalDocumentDataSource
import net.landevan.libpersonal.cache.repository.data.remote.mappers.RemoteDocumentDtoMapper
import net.landevan.libpersonal.cache.repository.data.stored.LocalDocumentCacheDataSource
import net.landevan.libpersonal.data.dao.LocalDocumentEntity
import net.landevan.libpersonal.data.domain.available.AvailableDocuments
import net.landevan.libpersonal.data.domain.available.AvailableLocalDocuments

/**
 * Document repository
 **/
class DocumentRepositoryImpl @Inject constructor(
    remoteDocumentCacheDataSource: RemoteDocumentCacheDataSource,
    private val localDocumentCacheDataSource: LocalDocumentCacheDataSource,
    localDocumentDataSource: LocalDocumentDataSource,
) : BaseRepository<RemoteDocumentEntity, RemoteDocument, LocalDocumentEntity>(
    localDocumentCacheDataSource,
    remoteDocumentCacheDataSource,
    localDocumentDataSource,
    RemoteDocumentDtoMapper()
), DocumentRepository {
    /**
     * Delegates to the typed document cache, since the base class holds it only as a generic
     * CacheDataSource.
     */
    override fun getAvailableDocuments(
        refresh: Boolean,
        deviceId: String
    ): Single<AvailableDocuments> {
        return localDocumentCacheDataSource.getAvailableDocuments(refresh, deviceId)
    }

    override fun getAvailableLocalDocuments(): Single<AvailableLocalDocuments> {
        // Reads no store: each subscription builds a new AvailableLocalDocuments from its default
        // constructor.
        return Single.fromCallable { AvailableLocalDocuments() }
    }
}
