/*
 * Caches phone-number-to-name pairs read from the contacts provider by loadContacts.
 * getDisplayName reads that cache and returns an empty string until a load succeeds, or after
 * clear sets it back to null.
 */
package net.landevan.libsms.helpers

import android.app.Application
import android.content.ContentResolver
import android.provider.ContactsContract.CommonDataKinds.Phone
import javax.inject.Inject
import timber.log.Timber
import net.landevan.libcommon.permissions.canReadContacts

class ContactDisplayNameResolverImpl @Inject constructor(
    private val resolver: ContentResolver,
    private val application: Application
) : ContactDisplayNameResolver {

    // Map of phone number to contact display name
    var phoneToName: Map<String, String>? = null

    override fun clear() {
        phoneToName = null
    }

    override fun loadContacts() {
        val contentUri = Phone.CONTENT_URI
        val projection = arrayOf(Phone.DISPLAY_NAME, Phone.NUMBER)

        if(!application.canReadContacts) {
            Timber.i("Missing contact permission, cannot proceed")
            return
        }

        // A null cursor leaves the map null, and the early return above keeps any earlier map in
        // place.
        phoneToName = resolver
            .query(contentUri, projection, null, null, null)
            ?.use { cursor ->
                val map = HashMap<String, String>()
                while(cursor.moveToNext()) {
                    val number: String = cursor.getString(1)
                    val displayName: String = cursor.getString(0)
                    // Index 1 is the number and index 0 the name, following the projection order.
                    // A number listed twice keeps the last name read.
                    map[number] = displayName
                }
                map
            }
    }

    override fun getDisplayName(phone: String?): String {
        if (phone.isNullOrBlank()) {
            return ""
        }

        // Keys must match exactly, so "5551234" and "555-1234" are different entries.
        return this.phoneToName?.get(phone) ?: ""
    }
}
