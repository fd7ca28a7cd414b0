/*
 * Exposes remote video records through the generic remote cache base, handing it the key "videos"
 * and a lambda that picks the videos list out of each response.
 */
package net.landevan.libpersonal.cache.repository.data.remote

import javax.inject.Inject

import net.landevan.libapi.api.CloudApiService
import net.landevan.libapi.api.TrashApi
import net.landevan.libapi.responses.model.RemoteVideo
import net.landevan.libapi.sources.RemoteVideoCacheDataSource
import net.landevan.libcommon.data.SyncInfoRepository

/**
 * All fetching lives in BaseRemoteCacheDataSource; this class only fixes the type and fulfils
 * RemoteVideoCacheDataSource.
 */
class RemoteVideoCacheDataSourceImpl @Inject internal constructor(
	api: CloudApiService,
	trashApi: TrashApi,
	syncInfoRepository: SyncInfoRepository
) : BaseRemoteCacheDataSource<RemoteVideo>(api, trashApi, syncInfoRepository, "videos", { it.videos }), RemoteVideoCacheDataSource
