/*
 * Maps a numeric media type to its local cache data source by asking a Toothpick scope opened on
 * the application context; any code outside one to four throws IllegalArgumentException.
 */
package net.landevan.libpersonal.cache.repository.data.stored

import android.app.Application

import javax.inject.Inject

import toothpick.Scope
import toothpick.Toothpick

import net.landevan.libpersonal.cache.model.RemoteMedia

class CacheDataSourceProviderImpl @Inject internal constructor(context: Application) : CacheDataSourceProvider {
	/**
	 * Opened once at construction and reused by every get call.
	 */
	private val scope: Scope = Toothpick.openScope(context.applicationContext)

	// type: 1 photos, 2 videos, 3 music, 4 documents
	override fun get(type: Int): CacheDataSource<out RemoteMedia> = when (type) {
		1 -> scope.getInstance(LocalPhotoCacheDataSource::class.java)
		2 -> scope.getInstance(LocalVideoCacheDataSource::class.java)
		3 -> scope.getInstance(LocalMusicCacheDataSource::class.java)
		4 -> scope.getInstance(LocalDocumentCacheDataSource::class.java)
		else -> throw IllegalArgumentException("Please check @Content.Queue for valid options")
	}
}
