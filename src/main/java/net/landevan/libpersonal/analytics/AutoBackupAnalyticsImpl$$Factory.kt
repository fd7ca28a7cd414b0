/*
 * Toothpick factory that builds AutoBackupAnalyticsImpl. It declares no scope or singleton
 * annotation, so getTargetScope returns the caller's scope unchanged, and each createInstance call
 * resolves both time stores from that scope and returns a new instance.
 */
package net.landevan.libpersonal.analytics

import toothpick.Factory
import toothpick.Scope

import net.landevan.libpersonal.analytics.data.AutoBackupTimeStore
import net.landevan.libpersonal.analytics.data.MonitorWakeTimeStore

class `AutoBackupAnalyticsImpl$$Factory` : Factory<AutoBackupAnalyticsImpl> {

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun getTargetScope(container: Scope): Scope {
        return container
    }

    /**
     * The stores are fetched from the resolved scope and passed to the constructor in order.
     */
    override fun createInstance(container: Scope): AutoBackupAnalyticsImpl {
        val localContainer = getTargetScope(container)
        val monitorWakeTimeStore: MonitorWakeTimeStore = localContainer.getInstance(MonitorWakeTimeStore::class.java)
        val autoBackupTimeStore: AutoBackupTimeStore = localContainer.getInstance(AutoBackupTimeStore::class.java)
        return AutoBackupAnalyticsImpl(monitorWakeTimeStore, autoBackupTimeStore)
    }

}
