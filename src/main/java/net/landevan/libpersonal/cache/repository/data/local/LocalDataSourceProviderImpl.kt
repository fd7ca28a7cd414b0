/*
 * Maps content type numbers to local data sources, resolving each from the application-level
 * Toothpick scope on every call.
 */
package net.landevan.libpersonal.cache.repository.data.local

import android.app.Application
import javax.inject.Inject
import toothpick.Scope
import toothpick.Toothpick

class LocalDataSourceProviderImpl @Inject constructor(context:Application) : LocalDataSourceProvider {
	/**
	 * The scope is opened once per provider, on the application context.
	 */
	private val scope: Scope = Toothpick.openScope(context.applicationContext)

	override fun get(type: Int): LocalDataSource<*> {
		// 1 is photos, 2 is videos, 3 is music and 4 is documents.
		return when (type) {
			2 -> {
				scope.getInstance(LocalVideoDataSource::class.java)
			}
			1 -> {
				scope.getInstance(LocalPhotoDataSource::class.java)
			}
			4 -> {
				scope.getInstance(LocalDocumentDataSource::class.java)
			}
			3 -> {
				scope.getInstance(LocalMusicDataSource::class.java)
			}
			else -> {
				// Any other number throws IllegalArgumentException.
				throw IllegalArgumentException("Check @Content.Queue for valid options")
			}

		}
	}
}
