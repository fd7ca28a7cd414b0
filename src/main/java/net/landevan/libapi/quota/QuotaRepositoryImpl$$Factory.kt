/*
 * Lets Toothpick build QuotaRepositoryImpl by pulling the API, disk usage store and schedulers
 * from the given scope. No scope annotation is reported, and each createInstance call constructs a
 * fresh repository.
 */
package net.landevan.libapi.quota

import net.landevan.libapi.api.QuotaApi
import net.landevan.libcommon.reactive.AppRxSchedulers
import toothpick.Factory
import toothpick.Scope

class `QuotaRepositoryImpl$$Factory` : Factory<QuotaRepositoryImpl?> {
    override fun createInstance(scope: Scope?): QuotaRepositoryImpl? {
        // getTargetScope returns the scope unchanged, so a null scope fails here with
        // NullPointerException.
        val targetScope = getTargetScope(scope)!!
        return QuotaRepositoryImpl(
            targetScope.getInstance(QuotaApi::class.java),
            targetScope.getInstance(DiskUsageStore::class.java),
            targetScope.getInstance(AppRxSchedulers::class.java)
        )
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun getTargetScope(scope: Scope?): Scope? {
        return scope
    }
}
