/*
 * Builds LastBackupStoreImpl for Toothpick by resolving SecurePreferences and DateProvider from
 * the requesting scope and passing them to the constructor. Because there is no scope annotation,
 * the target scope is the caller's own.
 */
package net.landevan.libpersonal.features.autobackup

import com.securepreferences.SecurePreferences
import toothpick.Factory
import toothpick.Scope
import net.landevan.libcommon.dates.DateProvider

class `LastBackupStoreImpl$$Factory` : Factory<LastBackupStoreImpl> {
    override fun createInstance(container: Scope?): LastBackupStoreImpl {
        val injectContainer = getTargetScope(container)
        // A null container fails here with a NullPointerException before any instance is made.
        val preferences = injectContainer!!.getInstance(SecurePreferences::class.java)
        val dateProvider = injectContainer.getInstance(DateProvider::class.java)
        return LastBackupStoreImpl(preferences, dateProvider)
    }

    override fun getTargetScope(container: Scope?): Scope? {
        return container
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }
}
