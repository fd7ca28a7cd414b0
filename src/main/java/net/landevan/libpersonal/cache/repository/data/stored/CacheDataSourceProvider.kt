/*
 * Looks up the cache data source for a numeric media type code.
 */
package net.landevan.libpersonal.cache.repository.data.stored

import net.landevan.libpersonal.cache.model.RemoteMedia

interface CacheDataSourceProvider {
	operator fun get(type: Int): CacheDataSource<out RemoteMedia>
}
