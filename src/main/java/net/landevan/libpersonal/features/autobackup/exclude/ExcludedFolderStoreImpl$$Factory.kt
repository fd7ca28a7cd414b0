package net.landevan.libpersonal.features.autobackup.exclude

import android.content.SharedPreferences
import toothpick.Factory
import toothpick.Scope

/** Unscoped factory: a new ExcludedFolderStoreImpl on each request, on the requesting scope's preferences. */
class `ExcludedFolderStoreImpl$$Factory` : Factory<ExcludedFolderStoreImpl> {
    override fun createInstance(scope: Scope) = ExcludedFolderStoreImpl(scope.getInstance(SharedPreferences::class.java))
    override fun getTargetScope(scope: Scope): Scope = scope
    override fun hasScopeAnnotation(): Boolean = false
    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false
}
