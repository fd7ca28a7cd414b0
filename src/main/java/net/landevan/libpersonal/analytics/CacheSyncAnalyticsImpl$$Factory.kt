/*
 * Builds a CacheSyncAnalyticsImpl for Toothpick with no dependencies. It is unscoped and no
 * singleton, so each request creates a new instance.
 */
package net.landevan.libpersonal.analytics

import toothpick.Factory
import toothpick.Scope

class `CacheSyncAnalyticsImpl$$Factory` : Factory<CacheSyncAnalyticsImpl> {
    override fun createInstance(scope: Scope): CacheSyncAnalyticsImpl {
        return CacheSyncAnalyticsImpl()
    }

    override fun getTargetScope(scope: Scope): Scope = scope

    override fun hasScopeAnnotation(): Boolean = false

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false
}
