/*
 * Toothpick factory that builds a RemoteStorageUseCase around a CloudApiService.
 */
package net.landevan.libpersonal.interactors

import net.landevan.libapi.api.CloudApiService
import toothpick.Factory
import toothpick.Scope

/** Unscoped factory: a new RemoteStorageUseCase on each request, its constructor arguments from the requesting scope. */
class `RemoteStorageUseCase$$Factory` : Factory<RemoteStorageUseCase> {
    override fun createInstance(scope: Scope) = getTargetScope(scope).let { s -> RemoteStorageUseCase(
            s.getInstance(CloudApiService::class.java)) }
    /**
     * No redirect: the requesting scope or its parents supply the service.
     */
    override fun getTargetScope(scope: Scope): Scope = scope
    override fun hasScopeAnnotation(): Boolean = false
    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false
}
