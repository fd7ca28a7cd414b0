/*
 * Builds an AppAccountManagerImpl for Toothpick from the AccountManager and IAccountInfo in the
 * requesting scope. It is bound to no scope and is no singleton, so every injection creates a new
 * manager.
 */
package net.landevan.libcontacts

import android.accounts.AccountManager
import net.landevan.libcommon.session.IAccountInfo
import toothpick.Factory
import toothpick.Scope

class `AppAccountManagerImpl$$Factory` : Factory<AppAccountManagerImpl> {
    override fun createInstance(scope: Scope): AppAccountManagerImpl {
        val targetScope = getTargetScope(scope)
        return AppAccountManagerImpl(
            targetScope.getInstance(AccountManager::class.java),
            targetScope.getInstance(IAccountInfo::class.java))
    }

    override fun getTargetScope(scope: Scope): Scope = scope

    override fun hasScopeAnnotation(): Boolean = false

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false
}
