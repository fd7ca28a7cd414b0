/*
 * Builds LastContactInfoSyncStoreImpl over the scope's SharedPreferences, making a new store on
 * every call.
 */
package net.landevan.libpersonal.features.contacts.contactlist

import android.content.SharedPreferences
import toothpick.Factory
import toothpick.Scope

class `LastContactInfoSyncStoreImpl$$Factory` : Factory<LastContactInfoSyncStoreImpl> {
    override fun createInstance(container: Scope?): LastContactInfoSyncStoreImpl {
        // The !! turns a null container into a NullPointerException before the lookup runs.
        val scope = getTargetScope(container)!!
        return LastContactInfoSyncStoreImpl(scope.getInstance(SharedPreferences::class.java))
    }

    override fun getTargetScope(container: Scope?): Scope? = container

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false

    override fun hasScopeAnnotation(): Boolean = false
}
