/*
 * The contract for the contact cache: refreshing the saved contacts and querying them as a
 * DataList of ContactModelView.
 */
package net.landevan.libpersonal.features.contacts.data

import io.reactivex.Single
import io.reactivex.Completable
import net.landevan.libpersonal.features.contacts.contactlist.entities.ContactModelView
import net.landevan.libpersonal.features.content.DataList

interface ContactCacheRepository {

    /**
     * The sync core passes true only when it retries after an InvalidContactCache error.
     */
    fun updateSavedContacts(
        sendPartial: Boolean = false
    ): Completable

    // Get the relevant contacts
    fun findContacts(

        query: String,
        after: String

    ): Single<DataList<ContactModelView>>

}
