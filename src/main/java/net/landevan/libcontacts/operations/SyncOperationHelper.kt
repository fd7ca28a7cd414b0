/*
 * Reconciles a contact's remote and local data rows by turning each difference into a
 * ContactOperations call. List kinds (phones, emails, notes, websites, IMs and postal addresses)
 * each go through their own SyncHelper. That helper's SyncOperation callbacks map added, changed
 * and removed items to an insert, a uri-targeted add or a delete. Single-value kinds (structured
 * name, birthday event, photo, organization and nickname) are handled directly, and each uses a
 * local row's data uri when one exists. Every uri is built from a local item's dataId through
 * buildDataUri, so local items need a real dataId.
 */
package net.landevan.libcontacts.operations

import android.content.ContentUris
import android.net.Uri
import android.provider.ContactsContract

import timber.log.Timber

import net.landevan.libcommon.data.SyncHelper
import net.landevan.libcommon.data.SyncHelper.SyncOperation
import net.landevan.libcontacts.model.ContactEmail
import net.landevan.libcontacts.model.ContactEvent
import net.landevan.libcontacts.model.ContactIm
import net.landevan.libcontacts.model.ContactNickname
import net.landevan.libcontacts.model.ContactNote
import net.landevan.libcontacts.model.ContactOrganization
import net.landevan.libcontacts.model.ContactPhone
import net.landevan.libcontacts.model.ContactPhoto
import net.landevan.libcontacts.model.ContactStructuredName
import net.landevan.libcontacts.model.ContactStructuredPostal
import net.landevan.libcontacts.model.ContactWebsite

/**
 * Every SyncHelper field below shares the one contactOperations instance, so calls from every sync
 * method go to the same ContactOperations.
 */
class SyncOperationHelper(private val contactOperations: ContactOperations) {


    /**
     * In onChanged the remote item supplies the new values and the local item supplies the row,
     * because only the local copy holds the dataId of an existing Data row. The phone callbacks
     * also log each step through Timber.
     */
    private val phoneSync: SyncHelper<ContactPhone> = SyncHelper(object : SyncOperation<ContactPhone> {
        override fun onAdded(item: ContactPhone) {
            contactOperations.withPhone(item)
            Timber.d("inserting %s", item.toString())
        }

        override fun onChanged(remote: ContactPhone, local: ContactPhone) {
            val uri = local.dataId.buildDataUri()
            contactOperations.addPhone(remote, uri)
            Timber.d("update %s", uri)
        }

        override fun onRemoved(item: ContactPhone) {
            contactOperations.delete(item.dataId.buildDataUri())
            Timber.d("deleting %s", item.dataId)
        }
    })

    /**
     * Follows the phone pattern: insert on add, remote values written to the local row's uri on
     * change, and a delete by the local dataId on removal.
     */
    private val emailSync: SyncHelper<ContactEmail> = SyncHelper(object : SyncOperation<ContactEmail> {
        override fun onAdded(item: ContactEmail) {
            contactOperations.addEmail(item)
        }

        override fun onChanged(remote: ContactEmail, local: ContactEmail) {
            val uri = local.dataId.buildDataUri()
            contactOperations.addEmail(remote, uri)
        }

        override fun onRemoved(item: ContactEmail) {
            contactOperations.delete(item.dataId.buildDataUri())
        }
    })

    private val noteSync: SyncHelper<ContactNote> = SyncHelper(object : SyncOperation<ContactNote> {
        override fun onAdded(item: ContactNote) {
            contactOperations.addNote(item)
        }

        override fun onChanged(remote: ContactNote, local: ContactNote) {
            val uri = local.dataId.buildDataUri()
            contactOperations.addNote(remote, uri)
        }

        override fun onRemoved(item: ContactNote) {
            contactOperations.delete(item.dataId.buildDataUri())
        }
    })

    private val websiteSync: SyncHelper<ContactWebsite> = SyncHelper(object : SyncOperation<ContactWebsite> {
        override fun onAdded(item: ContactWebsite) {
            contactOperations.addWebsite(item)
        }

        override fun onChanged(remote: ContactWebsite, local: ContactWebsite) {
            val uri = local.dataId.buildDataUri()
            contactOperations.addWebsite(remote, uri)
        }

        override fun onRemoved(item: ContactWebsite) {
            contactOperations.delete(item.dataId.buildDataUri())
        }
    })

    /**
     * The type is inferred as SyncHelper<ContactIm> from the SyncOperation object passed in, and
     * the same holds for postalSync.
     */
    private val imSync = SyncHelper(object : SyncOperation<ContactIm> {
        override fun onAdded(item: ContactIm) {
            contactOperations.addIm(item)
        }

        override fun onChanged(remote: ContactIm, local: ContactIm) {
            val uri = local.dataId.buildDataUri()
            contactOperations.addIm(remote, uri)
        }

        override fun onRemoved(item: ContactIm) {
            val uri = item.dataId.buildDataUri()
            contactOperations.delete(uri)
        }
    })
    private val postalSync = SyncHelper(object : SyncOperation<ContactStructuredPostal> {
        override fun onAdded(item: ContactStructuredPostal) {
            contactOperations.addPostalAddress(item)
        }

        override fun onChanged(remote: ContactStructuredPostal, local: ContactStructuredPostal) {
            val uri = local.dataId.buildDataUri()
            contactOperations.addPostalAddress(remote, uri)
        }

        override fun onRemoved(item: ContactStructuredPostal) {
            val uri = item.dataId.buildDataUri()
            contactOperations.delete(uri)
        }
    })

    /**
     * Sync phone-list
     *
     * @param remote Remote representation of phone-list
     * @param local  Local representation of phone-list
     */
    fun syncPhones(remote: List<ContactPhone>, local: List<ContactPhone>) {
        // Hands both lists to phoneSync, whose callbacks above receive the resulting adds, changes
        // and removals.
        phoneSync.sync(remote, local)
    }

    fun syncEmails(remote: List<ContactEmail>, local: List<ContactEmail>) {
        emailSync.sync(remote, local)
    }

    fun syncNotes(remote: List<ContactNote>, local: List<ContactNote>) {
        noteSync.sync(remote, local)
    }

    fun syncWebsites(remote:List<ContactWebsite>, local:List<ContactWebsite>) {
        websiteSync.sync(remote,local)
    }

    fun syncIms(remote: List<ContactIm>, local: List<ContactIm>) {
        imSync.sync(remote, local)
    }

    fun syncPostals(remote: List<ContactStructuredPostal>, local: List<ContactStructuredPostal>) {
        postalSync.sync(remote, local)
    }

    /**
     * Appends the id to the generic Data table uri, so a dataId of 42 becomes the Data CONTENT_URI
     * followed by /42.
     */
    private fun Long.buildDataUri(): Uri {
        return ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI, this)
    }

    /**
     * Sync contact's structured name
     *
     * @param structuredName Remote structured name
     * @param names          Local structured name
     */
    fun syncStructuredNames(structuredName: ContactStructuredName, names: List<ContactStructuredName>) {
        // An empty local list means the contact has no name row yet, so the uri-less insert call
        // in the else branch is used.
        if (!names.isEmpty()) {
            // Update
            if (names.contains(structuredName)) {
                // When any local row equals the remote name (by the model's equals), nothing is
                // written at all.
                return
            }
            // Otherwise every local name row is overwritten with the remote name. For example, two
            // local rows with neither equal to the remote name produce two addStructuredName
            // calls.
            for (name in names) {
                val uri = name.dataId.buildDataUri()
                contactOperations.addStructuredName(structuredName, uri)
            }
        } else {
            // Insert
            contactOperations.addStructuredName(structuredName)
        }
    }

    /**
     * A null remote event returns at once. Only local rows of TYPE_BIRTHDAY are considered, and
     * with no such row no call is made.
     */
    fun syncEvents(event: ContactEvent?, events: List<ContactEvent>) {
        if (event == null) {
            return
        }
        for (attributeApi in events) {
            if (attributeApi.type == ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY) {
                val uri = attributeApi.dataId.buildDataUri()
                contactOperations.addEvent(event, uri)
                // The loop stops after the first birthday row, so later birthday rows are left
                // unchanged.
                break
            }
        }
    }

    /**
     * Sync Contact's Avatar
     *
     * @param photo   Remote photo
     * @param contactPhoto Local Photo
     */
    @Throws(CloneNotSupportedException::class)
    fun syncPhoto(photo: ContactPhoto?, contactPhoto: ContactPhoto?) {
        // With an existing local photo its row uri is targeted, and otherwise the uri-less call is
        // used. The remote photo is passed on even when it is null.
        if (contactPhoto != null) {
            val uri = contactPhoto.dataId.buildDataUri()
            contactOperations.addPhoto(photo, uri)
        } else {
            contactOperations.addPhoto(photo)
        }
    }

    /**
     * Sync organization of contact
     *
     * @param organization  Remote organization
     * @param organizations List of local organizations
     */
    fun syncOrganizations(organization: ContactOrganization?, organizations: List<ContactOrganization>) {
        // Only the first local organization's uri is used, and any further local rows are left as
        // they are. The organization argument is passed through even when null.
        if (organizations.isNotEmpty()) {
            val uri = organizations[0].dataId.buildDataUri()
            contactOperations.addOrganization(organization, uri)
        } else {
            contactOperations.addOrganization(organization)
        }
    }

    fun syncNicknames(nicknameText: String?, nicknames: List<ContactNickname>) {
        // A null nickname becomes an empty string so that one blank check covers both cases. For
        // example, null or "  " returns without a call.
        val nickname: String = nicknameText ?: ""
        if (nickname.isBlank()) {
            return
        }
        if (!nicknames.isEmpty()) {
            // As with organizations, only the first local nickname row is targeted.
            contactOperations.addNickname(nickname, nicknames[0].dataId.buildDataUri())
        } else {
            contactOperations.addNickname(nickname)
        }
    }
}
