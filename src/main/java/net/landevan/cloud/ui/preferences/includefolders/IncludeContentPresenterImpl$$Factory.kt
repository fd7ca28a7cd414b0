/*
 * Builds an IncludeContentPresenterImpl whose only dependency, the excluded-folder store, is
 * looked up in the requesting scope. No instance is cached, so each request gets a new presenter.
 */
package net.landevan.cloud.ui.preferences.includefolders

import net.landevan.libpersonal.features.autobackup.exclude.ExcludedFolderStore
import toothpick.Factory
import toothpick.Scope

class `IncludeContentPresenterImpl$$Factory` : Factory<IncludeContentPresenterImpl> {
    override fun createInstance(scope: Scope): IncludeContentPresenterImpl {
        val targetScope = getTargetScope(scope)
        return IncludeContentPresenterImpl(targetScope.getInstance(ExcludedFolderStore::class.java))
    }

    /**
     * Lookups start in that scope and fall back to its parents.
     */
    override fun getTargetScope(scope: Scope): Scope = scope

    override fun hasScopeAnnotation(): Boolean = false

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false
}
