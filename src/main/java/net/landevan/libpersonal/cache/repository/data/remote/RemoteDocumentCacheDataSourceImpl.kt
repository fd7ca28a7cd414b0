/*
 * Points the shared remote cache paging at the documents table and takes each page's documents
 * list as its items.
 */
package net.landevan.libpersonal.cache.repository.data.remote

import javax.inject.Inject

import net.landevan.libapi.api.CloudApiService
import net.landevan.libapi.api.TrashApi
import net.landevan.libapi.responses.model.RemoteDocument
import net.landevan.libapi.sources.RemoteDocumentCacheDataSource
import net.landevan.libcommon.data.SyncInfoRepository

/**
 * The injected services go straight to the base class, which holds them. The base class also uses
 * "documents" as the key for the stored revision.
 */
internal class RemoteDocumentCacheDataSourceImpl @Inject constructor(api: CloudApiService,
                                                                     trashApi: TrashApi,
                                                                     syncInfoRepository: SyncInfoRepository
) : BaseRemoteCacheDataSource<RemoteDocument>(api, trashApi, syncInfoRepository,
        "documents", { it.documents }),
        RemoteDocumentCacheDataSource
