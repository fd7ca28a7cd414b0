/*
 * Remote cache data source for RemoteVideo items that adds no members.
 */
package net.landevan.libapi.sources

import net.landevan.libapi.responses.model.RemoteVideo

interface RemoteVideoCacheDataSource : RemoteCacheDataSource<RemoteVideo>
