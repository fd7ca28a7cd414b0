/*
 * Points the shared remote cache paging at the photos table and takes each page's photos list as
 * its items.
 */
package net.landevan.libpersonal.cache.repository.data.remote

import javax.inject.Inject

import net.landevan.libapi.api.CloudApiService
import net.landevan.libapi.api.TrashApi
import net.landevan.libapi.responses.model.RemotePhoto
import net.landevan.libapi.sources.RemotePhotoCacheDataSource
import net.landevan.libcommon.data.SyncInfoRepository

/**
 * The "photos" string is both the server table and the key for this source's stored trash
 * revision.
 */
internal class RemotePhotoCacheDataSourceImpl @Inject constructor(
    api: CloudApiService,
    trashApi: TrashApi,
    syncInfoRepository: SyncInfoRepository
) : BaseRemoteCacheDataSource<RemotePhoto>(api, trashApi, syncInfoRepository,
        "photos", { it.photos }),
        RemotePhotoCacheDataSource
