/*
 * Builds Configuration for Toothpick. getTargetScope sends every request to the root scope, and
 * createInstance looks up each of the six constructor dependencies there by class before it calls
 * the constructor. Because all lookups use the root scope, Configuration never receives objects
 * that are bound only in a child scope.
 */
package net.landevan.cloud.configuration

import android.accounts.AccountManager
import android.app.Application
import toothpick.Factory
import toothpick.Scope
import net.landevan.libapi.session.ISessionModel
import net.landevan.libcommon.dates.DateProvider
import net.landevan.libpersonal.features.autobackup.LastBackupStore
import net.landevan.libpersonal.preferences.CloudPreferenceManager

internal class `Configuration$$Factory` : Factory<Configuration> {
    override fun getTargetScope(scope: Scope): Scope = scope.rootScope

    override fun createInstance(scope: Scope): Configuration {
        // Resolves against the scope from getTargetScope(scope), not the scope passed in, so dependencies come
        // from whatever scope a() yields.
        val targetScope = getTargetScope(scope)
        return Configuration(
            manager = targetScope.getInstance(AccountManager::class.java),
            context = targetScope.getInstance(Application::class.java),
            preferenceManager = targetScope.getInstance(CloudPreferenceManager::class.java),
            session = targetScope.getInstance(ISessionModel::class.java),
            lastBackupStore = targetScope.getInstance(LastBackupStore::class.java),
            dateProvider = targetScope.getInstance(DateProvider::class.java)
        )
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false

    override fun hasScopeAnnotation(): Boolean = true
}
