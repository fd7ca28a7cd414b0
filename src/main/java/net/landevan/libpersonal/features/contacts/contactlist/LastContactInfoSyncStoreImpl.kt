/*
 * Stores the last contact sync value in the injected SharedPreferences under one fixed key.
 */
package net.landevan.libpersonal.features.contacts.contactlist

import android.content.SharedPreferences

import javax.inject.Inject

private const val LAST_CONTACT_INFO_SYNC = "cloud_lib.last_contact_info_sync"

class LastContactInfoSyncStoreImpl @Inject constructor(
    private val preferences: SharedPreferences
): LastContactInfoSyncStore {

    /**
     * Reads 0 until a value has been written. Writes use apply, so they are saved asynchronously.
     */
    override var lastContactSync: Long
        get() = preferences.getLong(LAST_CONTACT_INFO_SYNC, 0)
        set(value) { preferences.edit().putLong(LAST_CONTACT_INFO_SYNC, value).apply() }

}
