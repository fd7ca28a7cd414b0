/*
 * Builds NavigationDrawerAdapter instances for Toothpick and reports no scope or singleton
 * annotation, so the container scope is used as-is and each createInstance call makes a new
 * adapter.
 */
package net.landevan.cloud.ui.base

import android.app.Activity
import net.landevan.libapi.session.ISessionModel
import net.landevan.libpersonal.features.autobackup.LastBackupStore
import toothpick.Factory
import toothpick.Scope

internal class `NavigationDrawerAdapter$$Factory` : Factory<NavigationDrawerAdapter> {
    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun getTargetScope(container: Scope): Scope {
        return container
    }

    override fun createInstance(container: Scope): NavigationDrawerAdapter {
        val scope = getTargetScope(container)
        // Resolves the activity, session, backup store and username formatter from the scope, in
        // the constructor's parameter order.
        return NavigationDrawerAdapter(
                scope.getInstance(Activity::class.java),
                scope.getInstance(ISessionModel::class.java),
                scope.getInstance(LastBackupStore::class.java),
                scope.getInstance(UsernameDisplayFormatter::class.java)
        )
    }
}
