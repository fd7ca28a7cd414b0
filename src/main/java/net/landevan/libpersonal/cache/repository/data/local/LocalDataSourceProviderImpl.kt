package net.landevan.libpersonal.cache.repository.data.local

import android.app.Application
import javax.inject.Inject
import toothpick.Scope
import toothpick.Toothpick

class LocalDataSourceProviderImpl @Inject constructor(context:Application) : LocalDataSourceProvider {
	private val scope: Scope = Toothpick.b(context.applicationContext)

	override fun get(type: Int): LocalDataSource<*> {
		return when (type) {
			2 -> {
				scope.a(LocalVideoDataSource::class.java)
			}
			1 -> {
				scope.a(LocalPhotoDataSource::class.java)
			}
			4 -> {
				scope.a(LocalDocumentDataSource::class.java)
			}
			3 -> {
				scope.a(LocalMusicDataSource::class.java)
			}
			else -> {
				throw IllegalArgumentException("Check @Content.Queue for valid options")
			}

		}
	}
}
