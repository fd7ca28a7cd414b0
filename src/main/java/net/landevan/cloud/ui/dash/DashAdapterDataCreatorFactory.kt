/*
 * Creates DashAdapterDataCreator instances for Toothpick by looking up each constructor dependency
 * in the scope passed in. It declares no scope annotation and no singleton-in-scope annotation,
 * and getTargetScope returns the given scope unchanged, so dependencies are resolved from the
 * scope where injection is requested.
 */
package net.landevan.cloud.ui.dash

import android.app.Application
import net.landevan.libapi.quota.QuotaRepository
import net.landevan.libcommon.dates.DateProvider
import net.landevan.libpersonal.cache.repository.MusicRepository
import net.landevan.libpersonal.cache.repository.PhotoRepository
import net.landevan.libpersonal.cache.repository.VideoRepository
import net.landevan.libpersonal.features.autobackup.LastBackupStore
import net.landevan.libpersonal.preferences.CloudPreferenceManager
import toothpick.Factory
import toothpick.Scope

class `DashAdapterDataCreator$$Factory` : Factory<DashAdapterDataCreator> {
    override fun createInstance(scope: Scope): DashAdapterDataCreator {
        val container = getTargetScope(scope)
        // Arguments are positional and must follow the constructor's parameter order; the distinct
        // types here make a swap fail to compile.
        return DashAdapterDataCreator(container.getInstance(Application::class.java), container.getInstance(QuotaRepository::class.java),
                container.getInstance(CloudPreferenceManager::class.java), container.getInstance(LastBackupStore::class.java),
                container.getInstance(DateProvider::class.java), container.getInstance(PhotoRepository::class.java),
                container.getInstance(VideoRepository::class.java), container.getInstance(MusicRepository::class.java))
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun getTargetScope(scope: Scope): Scope {
        return scope;
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }
}
