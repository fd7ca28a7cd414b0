/*
 * Keeps a local contact cache in step with the remote contact source and answers keyword searches
 * from that cache. Searches run as database queries on the database scheduler. A sync fetches the
 * remote contacts changed since a stored timestamp. It deletes the ones that are removed or
 * merged, saves the rest as device-contact link rows, and stores the new timestamp only after the
 * fetch completes. A sync that is not a resync then compares the server and local contact counts
 * and clears the cache if they differ.
 */
package net.landevan.libpersonal.features.contacts.data

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import org.threeten.bp.Instant
import timber.log.Timber

import javax.inject.Inject

import net.landevan.libapi.responses.model.contacts.getCloudId
import net.landevan.libapi.responses.model.contacts.wasMerged
import net.landevan.libapi.sources.RemoteContactDataSource
import net.landevan.libcommon.reactive.AppRxSchedulers
import net.landevan.libcommon.session.IAccountInfo
import net.landevan.libcontacts.ContactUtils
import net.landevan.libpersonal.features.contacts.contactlist.ContactInfoDataSource
import net.landevan.libpersonal.features.contacts.contactlist.LastContactInfoSyncStore
import net.landevan.libpersonal.features.contacts.contactlist.entities.ContactDeviceEntity
import net.landevan.libpersonal.features.contacts.contactlist.entities.ContactInfoContactDeviceEntity
import net.landevan.libpersonal.features.contacts.contactlist.entities.ContactInfoEntity
import net.landevan.libpersonal.features.contacts.contactlist.entities.ContactModelView
import net.landevan.libpersonal.features.contacts.contactlist.entities.ContactPhoneEntity
import net.landevan.libpersonal.features.content.DataList

/**
 * The account type from IAccountInfo decides which cloud id each remote contact is deleted or
 * stored under.
 */
class ContactCacheRepositoryImpl @Inject constructor(
    private val contactInfoDataSource: ContactInfoDataSource,
    private val remoteContactDataSource: RemoteContactDataSource,
    private val lastContactInfoSyncStore: LastContactInfoSyncStore,
    private val appRxSchedulers: AppRxSchedulers,
    private val accountInfo: IAccountInfo
) : ContactCacheRepository {
    /**
     * Collects the remote-fetch subscription made by each updateSavedContacts call.
     */
    private val disposables = CompositeDisposable()

    override fun findContacts(
        device: String,
        keyword: String
    ): Single<DataList<ContactModelView>> {
        return Single.fromCallable {
            // A blank device, including one of only spaces, searches contacts on every device;
            // otherwise results are limited to that device.
            if (device.isBlank()) {
                contactInfoDataSource.getContactsByKeyword(keyword)
            } else {
                contactInfoDataSource.getContactsByDeviceAndKeyword(device, keyword)
            }
        }
            .subscribeOn(appRxSchedulers.database)
    }

    /**
     * The returned Completable finishes only after the remote fetch completes and, when not
     * resyncing, after the count check; an error from either step is passed on.
     */
    override fun updateSavedContacts(resync: Boolean): Completable {
        // The timestamp is taken before the fetch starts and written only on completion, so a
        // failed fetch leaves the previous sync mark for the next attempt.
        return Completable.create { emitter ->
            val now = Instant.now().toEpochMilli()
            // A resync fetches every contact instead of only those changed since the last sync
            val last = if (resync) {
                0L
            } else {
                lastContactInfoSyncStore.lastContactSync
            }
            remoteContactDataSource.getContacts2(last)
                .subscribe(
                    { remoteContacts ->
                        val toUpdate = remoteContacts.filter { c -> c.deleted != 1 && !c.wasMerged() }
                        // The two filters are exact complements: a contact flagged deleted (1) or
                        // merged is removed, and every other contact is saved.
                        val toRemove = remoteContacts.filter { c -> c.deleted == 1 || c.wasMerged() }
                        // Deletion happens before saving and uses the same account-specific cloud
                        // id that saved rows carry.
                        contactInfoDataSource.deleteContacts(toRemove.map { c ->
                            c.getCloudId(accountInfo.accountType)
                        })

                        // Each contact expands to one link entity per device key, so a contact on
                        // two devices yields two entities sharing one ContactInfoEntity, while a
                        // contact with no device keys yields none and is not saved.
                        val models = toUpdate.map { c ->
                            val cloudId = c.getCloudId(accountInfo.accountType)
                            val name =
                                ContactUtils.toStructuredName(c.name, c.fullName)

                            val devices = c.device.keys
                                .map { key ->
                                    ContactDeviceEntity(key)
                                }
                                .map { device ->
                                    ContactInfoContactDeviceEntity().apply {
                                        contactDeviceEntity = device
                                    }
                                }

                            // A missing uploaded value becomes 0 and a missing full name becomes
                            // an empty string.
                            val info = ContactInfoEntity(
                                name.givenName,
                                name.middleName,
                                name.familyName,
                                c.fullName.orEmpty(),
                                cloudId,
                                c.uploaded?.toLong() ?: 0
                            ).apply infoEntity@{
                                numbers = c.contactNumber.map { n ->
                                    ContactPhoneEntity(
                                        n.num,
                                        ContactUtils.getGenericContactPhoneType(n.type)
                                    ).apply {
                                        // The label is needed because inside this inner apply,
                                        // this is the phone entity; each number points back to its
                                        // contact.
                                        contactInfoEntity = this@infoEntity
                                    }
                                }
                            }

                            // Sets the contact on each link row once the info entity and its
                            // numbers are fully built.
                            devices.forEach { d -> d.contactInfoEntity = info }

                            devices
                        }.flatten().toMutableList()
                        // All link rows from the whole batch are passed in a single call.
                        contactInfoDataSource.saveDevices(models)
                    },
                    { emitter.onError(it) },
                    {
                        Timber.d("Contact info sync was completed successfully setting last sync $now")
                        lastContactInfoSyncStore.lastContactSync = now
                        emitter.onComplete()
                    })
                .also { disposables.add(it) }
        }.andThen(checkCacheState(resync))
    }

    /**
     * A resync skips the count comparison; otherwise the server's contact count is fetched and
     * checked.
     */
    private fun checkCacheState(resync: Boolean): Completable {
        return if (resync) {
            Completable.complete()
        } else remoteContactDataSource.countContacts()
            .flatMapCompletable(::checkForMissMatch)
    }

    // Clears the local cache when its contact count no longer matches the server's
    private fun checkForMissMatch(activeOnServer: Int): Completable {
        return Completable.fromAction {
            // An empty server account clears the cache without raising an error.
            if (activeOnServer == 0) {
                contactInfoDataSource.clearAll()
                return@fromAction
            }

            val activeOnDevice = contactInfoDataSource.getContactCount()
            // The device count is a Long, so the server Int is widened; for example, 120 on the
            // server against 118 on the device clears the cache and fails the sync with
            // InvalidContactCache.
            if (activeOnServer.toLong() != activeOnDevice) {
                contactInfoDataSource.clearAll()
                val message = "Contacts: active on server $activeOnServer, on device $activeOnDevice"
                Timber.d(message)
                throw InvalidContactCache(message)
            }
        }
    }
}
