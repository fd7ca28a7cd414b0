package net.landevan.cloud.preferences

import com.securepreferences.SecurePreferences
import android.content.SharedPreferences
import m.a_2
import m.g_2
import net.landevan.libapi.session.ISessionModel
import net.landevan.libpersonal.features.FeatureSupport
import net.landevan.libpersonal.features.autobackup.LastBackupStore
import net.landevan.libpersonal.preferences.BackupPreferenceModel
import net.landevan.libpersonal.preferences.DeviceUuidDataStore

/**
 * Builds CloudPreferenceManagerImpl with each constructor argument looked up from the container
 * returned by b(container).
 */
class `CloudPreferenceManagerImpl$$Factory` : a_2<CloudPreferenceManagerImpl> {
    override fun b(container: g_2): g_2 {
        // Lookups go to container.a() rather than the given container.
        return container.a()
    }

    override fun a(container: g_2): CloudPreferenceManagerImpl {
        val cont = b(container)

        // Argument order must match the constructor's parameter order.
        return CloudPreferenceManagerImpl(cont.a(SecurePreferences::class.java), cont.a(SharedPreferences::class.java), cont.a(BackupPreferenceModel::class.java), cont.a(PreferenceKeyProvider::class.java), cont.a(ISessionModel::class.java), cont.a(DeviceUuidDataStore::class.java), cont.a(LastBackupStore::class.java), cont.a(FeatureSupport::class.java))
    }

    override fun a(): Boolean {
        return false
    }

    override fun b(): Boolean {
        return true
    }
}
