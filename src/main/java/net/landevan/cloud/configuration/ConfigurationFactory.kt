package net.landevan.cloud.configuration

import android.accounts.AccountManager
import android.app.Application
import m.a_2
import m.g_2
import net.landevan.libapi.session.ISessionModel
import net.landevan.libcommon.dates.DateProvider
import net.landevan.libpersonal.features.autobackup.LastBackupStore
import net.landevan.libpersonal.preferences.CloudPreferenceManager

/**
 * Builds Configuration by pulling each constructor dependency from the scope returned by b.
 */
internal class `Configuration$$Factory` : a_2<Configuration> {
    override fun b(scope: g_2): g_2 = scope.a()

    override fun a(scope: g_2): Configuration {
        // Resolves against the scope from b(scope), not the scope passed in, so dependencies come
        // from whatever scope a() yields.
        val targetScope = b(scope)
        return Configuration(
            manager = targetScope.a(AccountManager::class.java),
            context = targetScope.a(Application::class.java),
            preferenceManager = targetScope.a(CloudPreferenceManager::class.java),
            session = targetScope.a(ISessionModel::class.java),
            lastBackupStore = targetScope.a(LastBackupStore::class.java),
            dateProvider = targetScope.a(DateProvider::class.java)
        )
    }

    /**
     * Constant flags queried by the injector; a() is always false and b() always true.
     */
    override fun a(): Boolean = false

    override fun b(): Boolean = true
}
