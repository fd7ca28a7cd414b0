/*
 * Builds RemoteBackupDataSourceImpl for Toothpick from the BackupApi resolved in the given scope,
 * which it uses unchanged. It reports neither a scope nor a singleton annotation, so the instance
 * is unscoped.
 */
package net.landevan.libapi.backup

import net.landevan.libapi.api.BackupApi

import toothpick.Factory
import toothpick.Scope

class `RemoteBackupDataSourceImpl$$Factory` : Factory<RemoteBackupDataSourceImpl> {
    public override fun createInstance(scope: Scope): RemoteBackupDataSourceImpl {
        val targetScope = getTargetScope(scope)
        val api = targetScope.getInstance(BackupApi::class.java)
        return RemoteBackupDataSourceImpl(api)
    }

    public override fun hasScopeAnnotation(): Boolean {
        return false
    }

    public override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }
}
