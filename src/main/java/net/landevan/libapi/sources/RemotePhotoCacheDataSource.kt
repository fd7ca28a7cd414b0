/*
 * Remote cache data source for RemotePhoto items that adds no members.
 */
package net.landevan.libapi.sources

import net.landevan.libapi.responses.model.RemotePhoto

interface RemotePhotoCacheDataSource : RemoteCacheDataSource<RemotePhoto>
