/*
 * Remote cache data source for RemoteMusic items that adds no members.
 */
package net.landevan.libapi.sources

import net.landevan.libapi.responses.model.RemoteMusic

interface RemoteMusicCacheDataSource : RemoteCacheDataSource<RemoteMusic>
