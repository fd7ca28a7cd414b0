/*
 * Adds a document-only query to the generic cache contract that builds AvailableDocuments,
 * narrowed by a deleted-sync flag and a device filter.
 */
package net.landevan.libpersonal.cache.repository.data.stored

import io.reactivex.Single

import net.landevan.libpersonal.cache.model.RemoteDocumentEntity
import net.landevan.libpersonal.data.domain.available.AvailableDocuments

interface LocalDocumentCacheDataSource : CacheDataSource<RemoteDocumentEntity> {
	fun getAvailableDocuments(isDeletedSync: Boolean, deviceFilter: String): Single<AvailableDocuments>
}
