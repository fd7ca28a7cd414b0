/*
 * Points the shared remote cache paging at the music table and takes each page's music list as its
 * items.
 */
package net.landevan.libpersonal.cache.repository.data.remote

import javax.inject.Inject

import net.landevan.libapi.api.CloudApiService
import net.landevan.libapi.api.TrashApi
import net.landevan.libapi.responses.model.RemoteMusic
import net.landevan.libapi.sources.RemoteMusicCacheDataSource
import net.landevan.libcommon.data.SyncInfoRepository

/**
 * The "music" string is both the server table and the key for this source's stored trash revision.
 */
internal class RemoteMusicCacheDataSourceImpl @Inject constructor(
    api: CloudApiService,
    trashApi: TrashApi,
    syncInfoRepository: SyncInfoRepository
) : BaseRemoteCacheDataSource<RemoteMusic>(api, trashApi, syncInfoRepository,
        "music", { it.music }),
        RemoteMusicCacheDataSource
