/*
 * Remote cache data source for RemoteDocument items that adds no members.
 */
package net.landevan.libapi.sources

import net.landevan.libapi.responses.model.RemoteDocument

interface RemoteDocumentCacheDataSource : RemoteCacheDataSource<RemoteDocument>
