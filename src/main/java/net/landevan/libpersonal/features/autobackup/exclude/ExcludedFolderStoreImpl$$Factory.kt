/*
 * Builds ExcludedFolderStoreImpl from the scope's SharedPreferences binding, with no scope, so
 * every call makes a new store.
 */
package net.landevan.libpersonal.features.autobackup.exclude

import android.content.SharedPreferences
import toothpick.Factory
import toothpick.Scope

class `ExcludedFolderStoreImpl$$Factory` : Factory<ExcludedFolderStoreImpl> {
    /**
     * A null container fails at !! with a NullPointerException before any lookup.
     */
    override fun createInstance(container: Scope?): ExcludedFolderStoreImpl =
        ExcludedFolderStoreImpl(getTargetScope(container)!!.getInstance(SharedPreferences::class.java))

    override fun getTargetScope(container: Scope?): Scope? = container

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false

    override fun hasScopeAnnotation(): Boolean = false
}
