/*
 * Builds a MonitorWakeTrackerImpl for Toothpick from the MonitorWakeTimeStore in the requesting
 * scope. The factory is internal to its module, unscoped and no singleton, so each request yields
 * a new tracker.
 */
package net.landevan.libpersonal.analytics

import toothpick.Factory
import toothpick.Scope

import net.landevan.libpersonal.analytics.data.MonitorWakeTimeStore

internal class `MonitorWakeTrackerImpl$$Factory` : Factory<MonitorWakeTrackerImpl> {
    override fun createInstance(scope: Scope): MonitorWakeTrackerImpl {
        val container = getTargetScope(scope)
        return MonitorWakeTrackerImpl(
                container.getInstance(MonitorWakeTimeStore::class.java)
        )
    }

    override fun getTargetScope(scope: Scope): Scope = scope

    override fun hasScopeAnnotation(): Boolean = false

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false
}
