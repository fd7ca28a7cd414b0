/*
 * Creates CloudPreferenceManagerImpl for the Toothpick container. createInstance gets the root
 * scope through getTargetScope and asks it for each of the eight constructor arguments, in the
 * order the constructor declares them. The two annotation checks tell the container that the class
 * has a scope annotation but no provides-singleton annotation.
 */
package net.landevan.cloud.preferences

import com.securepreferences.SecurePreferences
import android.content.SharedPreferences
import toothpick.Factory
import toothpick.Scope
import net.landevan.libapi.session.ISessionModel
import net.landevan.libpersonal.features.FeatureSupport
import net.landevan.libpersonal.features.autobackup.LastBackupStore
import net.landevan.libpersonal.preferences.BackupPreferenceModel
import net.landevan.libpersonal.preferences.DeviceUuidDataStore

/**
 * Builds CloudPreferenceManagerImpl with each constructor argument looked up from the container
 * returned by getTargetScope(container).
 */
class `CloudPreferenceManagerImpl$$Factory` : Factory<CloudPreferenceManagerImpl> {
    override fun getTargetScope(container: Scope): Scope {
        // Lookups go to container.rootScope rather than the given container.
        return container.rootScope
    }

    override fun createInstance(container: Scope): CloudPreferenceManagerImpl {
        val cont = getTargetScope(container)

        return CloudPreferenceManagerImpl(cont.getInstance(SecurePreferences::class.java), cont.getInstance(SharedPreferences::class.java), cont.getInstance(BackupPreferenceModel::class.java), cont.getInstance(PreferenceKeyProvider::class.java), cont.getInstance(ISessionModel::class.java), cont.getInstance(DeviceUuidDataStore::class.java), cont.getInstance(LastBackupStore::class.java), cont.getInstance(FeatureSupport::class.java))
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return true
    }
}
