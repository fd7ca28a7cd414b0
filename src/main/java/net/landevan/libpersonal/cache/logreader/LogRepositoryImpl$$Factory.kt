/*
 * Lets Toothpick build LogRepositoryImpl: createInstance looks up each of the four constructor
 * dependencies by its class in the scope it is given and passes them in constructor order.
 */
package net.landevan.libpersonal.cache.logreader

import toothpick.Factory
import toothpick.Scope
import net.landevan.libapi.api.CloudApiService
import net.landevan.libcommon.data.SyncInfoRepository
import net.landevan.libpersonal.configuration.IConfiguration

/** Unscoped factory: a new LogRepositoryImpl on each request, its constructor arguments from the requesting scope. */
class `LogRepositoryImpl$$Factory` : Factory<LogRepositoryImpl> {
    /**
     * MultiPathExtractor is requested by its interface, so the implementation passed in is
     * whatever that scope binds to it.
     */
    override fun createInstance(scope: Scope) = LogRepositoryImpl(
            scope.getInstance(CloudApiService::class.java),
            scope.getInstance(SyncInfoRepository::class.java),
            scope.getInstance(IConfiguration::class.java),
            scope.getInstance(MultiPathExtractor::class.java))
    override fun getTargetScope(scope: Scope): Scope = scope
    override fun hasScopeAnnotation(): Boolean = false
    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false
}
