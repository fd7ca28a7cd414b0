package net.landevan.libpersonal.features.contacts.contactlist

import androidx.lifecycle.MutableLiveData
import net.landevan.libcommon.state.Status

/**
 * Observable holder for the current contact sync Status.
 */
class ContactSyncStatusProvider : MutableLiveData<Status>()

/**
 * Sets the current sync status; the same as setting the value.
 */
fun ContactSyncStatusProvider.setStatus(status: Status) {
    value = status
}
