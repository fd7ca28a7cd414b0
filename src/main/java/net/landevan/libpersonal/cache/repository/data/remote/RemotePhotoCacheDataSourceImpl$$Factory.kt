/*
 * Lets Toothpick build RemotePhotoCacheDataSourceImpl; the factory is visible only within its
 * module.
 */
package net.landevan.libpersonal.cache.repository.data.remote

import toothpick.Factory
import toothpick.Scope
import net.landevan.libapi.api.CloudApiService
import net.landevan.libapi.api.TrashApi
import net.landevan.libcommon.data.SyncInfoRepository

/** Unscoped factory: a new RemotePhotoCacheDataSourceImpl on each request, its constructor arguments from the requesting scope. */
internal class `RemotePhotoCacheDataSourceImpl$$Factory` : Factory<RemotePhotoCacheDataSourceImpl> {
    /**
     * Each call resolves the cloud API, the trash API and the sync info repository again from the
     * requesting scope; whether those three are shared between data sources depends on their own
     * bindings.
     */
    override fun createInstance(scope: Scope) = RemotePhotoCacheDataSourceImpl(
            scope.getInstance(CloudApiService::class.java),
            scope.getInstance(TrashApi::class.java),
            scope.getInstance(SyncInfoRepository::class.java))
    override fun getTargetScope(scope: Scope): Scope = scope
    override fun hasScopeAnnotation(): Boolean = false
    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false
}
