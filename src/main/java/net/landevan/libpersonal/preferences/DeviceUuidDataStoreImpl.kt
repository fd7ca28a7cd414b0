/*
 * Returns a device UUID, reading it first from the secure preferences and creating it with
 * DeviceUuidFactory only when none is stored. It then stores the new value, so later calls return
 * the same string. The factory is built lazily, only on the first call that finds nothing stored.
 */
package net.landevan.libpersonal.preferences

import android.app.Application
import android.content.SharedPreferences

import androidx.core.content.edit

import javax.inject.Inject

import net.landevan.libcommon.DeviceUuidFactory
import net.landevan.libcommon.annotations.qualifiers.Secure

class DeviceUuidDataStoreImpl @Inject constructor(
        @Secure private val preferences: SharedPreferences,
        private val application: Application
) : DeviceUuidDataStore {

    companion object {
        private const val DEVICE_UUID_KEY = "CLOUD_SEC_UUID"
    }

    private val deviceUuidFactoryLazy: Lazy<DeviceUuidFactory> = lazy { DeviceUuidFactory(application) }

    private val deviceUuidFactory: DeviceUuidFactory
        get() = deviceUuidFactoryLazy.value

    override fun getUUID(): String {
        // The empty default marks a missing value, and a blank stored value is also treated as
        // missing and replaced.
        var uuid = preferences.getString(DEVICE_UUID_KEY, "")

        if (!uuid.isNullOrBlank()) {
            return uuid
        }

        // A null from the factory throws instead of storing and returning an empty identifier.
        uuid = deviceUuidFactory.deviceUuid?.toString()
                ?: throw IllegalStateException("uuid factory returned a null value")

        // store the new uuid in the secure preferences
        preferences.edit { putString(DEVICE_UUID_KEY, uuid) }

        return uuid
    }
}
