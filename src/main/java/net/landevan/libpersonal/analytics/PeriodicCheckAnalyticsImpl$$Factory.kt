/*
 * Builds a PeriodicCheckAnalyticsImpl for Toothpick from the PeriodicCheckTimeStore in the
 * requesting scope. It is unscoped and no singleton, so every request makes a new instance, and
 * the last check time is read from the store.
 */
package net.landevan.libpersonal.analytics

import toothpick.Factory
import toothpick.Scope

import net.landevan.libpersonal.analytics.data.PeriodicCheckTimeStore

class `PeriodicCheckAnalyticsImpl$$Factory` : Factory<PeriodicCheckAnalyticsImpl> {
    override fun createInstance(scope: Scope): PeriodicCheckAnalyticsImpl {
        val container = getTargetScope(scope)
        return PeriodicCheckAnalyticsImpl(
                container.getInstance(PeriodicCheckTimeStore::class.java)
        )
    }

    override fun getTargetScope(scope: Scope): Scope = scope

    override fun hasScopeAnnotation(): Boolean = false

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false
}
