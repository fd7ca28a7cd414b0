package net.landevan.libpersonal.analytics

import m.a_2
import m.g_2

import net.landevan.libpersonal.analytics.data.AutoBackupTimeStore
import net.landevan.libpersonal.analytics.data.MonitorWakeTimeStore

/**
 * Builds AutoBackupAnalyticsImpl by fetching both time stores from the container.
 */
class `AutoBackupAnalyticsImpl$$Factory` : a_2<AutoBackupAnalyticsImpl> {

    override fun a(): Boolean {
        return false
    }

    override fun b(): Boolean {
        return false
    }

    /**
     * Returns the container it receives; creation resolves dependencies from that container.
     */
    override fun b(container: g_2): g_2 {
        return container
    }

    /**
     * Both stores are looked up by class before the constructor runs, so a missing binding fails
     * here.
     */
    override fun a(container: g_2): AutoBackupAnalyticsImpl {
        val localContainer = b(container)
        val monitorWakeTimeStore: MonitorWakeTimeStore = localContainer.a(MonitorWakeTimeStore::class.java)
        val autoBackupTimeStore: AutoBackupTimeStore = localContainer.a(AutoBackupTimeStore::class.java)
        return AutoBackupAnalyticsImpl(monitorWakeTimeStore, autoBackupTimeStore)
    }

}
