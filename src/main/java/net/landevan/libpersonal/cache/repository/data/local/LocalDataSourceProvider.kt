/*
 * Resolves the local data source for a numeric content type.
 */
package net.landevan.libpersonal.cache.repository.data.local

interface LocalDataSourceProvider {
	operator fun get(type: Int): LocalDataSource<*>
}
