/*
 * Keeps the phone's contacts, an account-side store of raw contacts and a remote contact service
 * in step for both upload and restore. For upload, observeContacts scans third-party contacts into
 * the account store. It then imports all device contacts against remote matches or only those
 * without a source id, requests a batch of cloud ids and emits prepared ContactContainer items,
 * adding extra containers for merged raw contacts. For restore, restoreContacts fetches remote
 * contacts, matches them to local ones, gives each a status code and writes them back in batches.
 * Three optional progress listeners and one CompositeDisposable are shared by these paths. Cloud
 * ids are handed out by removing them from the front of mutable lists, so each id is used at most
 * once.
 */
package net.landevan.libcontacts.sources

import io.reactivex.schedulers.Schedulers
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import java.io.IOException
import java.net.SocketTimeoutException
import javax.inject.Inject
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.runBlocking
import timber.log.Timber
import net.landevan.libapi.responses.model.contacts.Contact
import net.landevan.libapi.responses.model.contacts.getCloudId
import net.landevan.libapi.responses.model.contacts.hasMergedFrom
import net.landevan.libapi.responses.model.contacts.wasMerged
import net.landevan.libapi.sources.RemoteContactDataSource
import net.landevan.libcommon.ProgressCounter
import net.landevan.libcommon.benchmarking.measure
import net.landevan.libcommon.model.contacts.IContact
import net.landevan.libcommon.scheduler.TimeProvider
import net.landevan.libcommon.session.IAccountInfo
import net.landevan.libcontacts.convertion.ContactEntityConverter
import net.landevan.libcontacts.model.ContactContainer
import net.landevan.libcontacts.model.ContactSource
import net.landevan.libcontacts.model.IRawContact
import net.landevan.libcontacts.operations.BatchOperation
import net.landevan.libcontacts.operations.ContactMatcher
import net.landevan.libcontacts.status.IRestoreStatus

class ContactRepositoryImpl @Inject constructor(
        private val accountInfo: IAccountInfo,
        private val contactMatcher: ContactMatcher,
        private val deviceContactsDataSource: DeviceContactsDataSource,
        private val accountContactsDataSource: AccountContactsDataSource,
        private val remoteContactDataSource: RemoteContactDataSource,
        private val timeProvider: TimeProvider,
        private val contactEntityConverter: ContactEntityConverter
) : ContactRepository {

    /**
     * Listeners get (current, total) pairs. Null means that stage reports no progress.
     */
    private var importProgressListener: ((current: Long, total: Long) -> Unit)? = null
    private var prepareProgressListener: ((current: Long, total: Long) -> Unit)? = null
    private var restoreProgressListener: ((current: Long, total: Long) -> Unit)? = null
    /**
     * Holds the scan, import and restore subscriptions made by this repository.
     */
    private val disposables = CompositeDisposable()

    /**
     * Returns the distinct contact ids of unassociated, non-deleted raw contacts whose contact id
     * has no non-blank cloud id on the device. Example: raw contacts with contact ids [5, 5, 7]
     * and a cloud id map of {5: "x"} give [7].
     */
    private fun getContactIdsWithoutSourceId(): List<Long> {
        val rawContactsWithoutSourceId = accountContactsDataSource.getUnassociatedNonDeletedRawContacts()
        val cloudIds = deviceContactsDataSource.cloudIdsByContactId
        val universalIds = rawContactsWithoutSourceId.map { it.contactId }.distinct().toMutableList()
        val matchedRawContacts = universalIds.filter {
            val cid = cloudIds.get(it)
            // A missing entry and a blank cloud id both leave the contact in the result.
            cid?.isNotBlank() == true
        }
        Timber.d("[Contacts] matched raw contacts with $matchedRawContacts")
        universalIds.removeAll(matchedRawContacts)
        return universalIds
    }

    /**
     * Associates the contacts found, then queries again. The result holds only the contacts that
     * still lack a source id after association.
     */
    private fun getNewContactIds(): List<Long> {
        val universalIds = getContactIdsWithoutSourceId()
        accountContactsDataSource.associateContacts(universalIds)
        return getContactIdsWithoutSourceId()
    }

    override fun setImportProgressListener(importProgressListener: ((current: Long, total: Long) -> Unit)?) {
        this.importProgressListener = importProgressListener
    }

    override fun setPrepareProgressListener(prepareProgressListener: ((current: Long, total: Long) -> Unit)?) {
        this.prepareProgressListener = prepareProgressListener
    }

    override fun setRestoreProgressListener(restoreProgressListener: ((current: Long, total: Long) -> Unit)?) {
        this.restoreProgressListener = restoreProgressListener
    }

    /**
     * Scanning, the full sync or import, and clearAll all run at once when this method is called.
     * Only the cloud id request and the preparation wait for subscription.
     */
    override fun observeContacts(): Observable<ContactContainer> {
        scanContacts()
        if (deviceContactsDataSource.isCloudProfileEmpty()) {
            runFullSync()
        } else {
            importNewContacts()
        }
        accountContactsDataSource.clearAll()
        val mergedContacts = accountContactsDataSource.getMergedContactsByContactId()
        // Sizes the cloud id request from countContactsToSync, a plain sum of four counts.
        val mountOfContacts = countContactsToSync(mergedContacts)
        return remoteContactDataSource.generateCloudIds(mountOfContacts).flatMapObservable { ids ->
            val idDeque = ids.toMutableList()
            deviceContactsDataSource.updateSourceIds(idDeque)
            accountContactsDataSource.assignSourceIds(idDeque)
            Timber.d("[Contacts Merged] merge map $mergedContacts")
            prepareContacts(mergedContacts, deviceContactsDataSource.allContactIds, idDeque)
        }
    }

    /**
     * fromCallable defers the scan until subscription, so the modified count is read after the
     * scan has run.
     */
    override fun getCountOfModifiedContacts(): Single<Long> {
        return Completable
                .fromCallable {
                    scanContacts()
                }
                .andThen(accountContactsDataSource.getCountOfModifiedContacts())
    }

    override fun flush() {
        accountContactsDataSource.logEntriesNotDirty()
    }

    private fun importNewContacts() {
        val contactsWithoutSourceId = getNewContactIds()
        Timber.d("[Import] -- Importing new contacts ${contactsWithoutSourceId.size}")
        // Blocks until the service returns exactly one cloud id per new contact.
        val cloudIds = remoteContactDataSource.generateCloudIds(contactsWithoutSourceId.size.toLong()).blockingGet()
        importContacts(contactsWithoutSourceId, cloudIds.toMutableList())
    }

    private fun runFullSync() {
        try {
            mergeAllDeviceContacts()
        } catch (e: Exception) {
            // Timeouts are passed on as they are, other runtime failures are wrapped in an IOException
            when (e) {
                is java.lang.RuntimeException -> {
                    // importContacts wraps stream errors in a RuntimeException. So importContacts
                    // throwing RuntimeException(SocketTimeoutException) reaches the caller as that
                    // SocketTimeoutException.
                    val cause = e.cause
                    if (cause is SocketTimeoutException) {
                        throw cause
                    } else {
                        throw IOException(e)
                    }
                }
                else -> {
                    throw e
                }
            }
        }
    }

    /**
     * Requests one cloud id per device contact. It then imports every contact, letting
     * createContainer reuse a matching remote id where the matcher finds one.
     */
    private fun mergeAllDeviceContacts() {
        val contactIds = deviceContactsDataSource.allContactIds
        val count = contactIds.size.toLong()
        val universalIds = remoteContactDataSource.generateCloudIds(count).blockingGet()
        // Blocks on the remote matches. Matches that were merged into another contact (non-blank
        // mergedTo) are dropped before matching.
        val remoteMatches = remoteContactDataSource.getRemoteMatches().blockingGet()

        val filteredByMergedContactId = remoteMatches.filter { it.mergedTo.isNullOrBlank() }

        val progress = ProgressCounter(count)
        importContacts(contactIds, universalIds.toMutableList(), filteredByMergedContactId, progress)
        Timber.d(progress.toString())
    }

    private fun processContacts() {
        // Taken once before subscribing, so every contact stored by this scan carries the same
        // start time.
        val startScanTime = timeProvider.currentMillis()
        disposables.add(
                deviceContactsDataSource
                        .observeThirdPartyContacts { cursor, lastUpdate ->
                            contactEntityConverter.convertCursor(cursor).also {
                                it.lastUpdate = lastUpdate
                            }
                        }
                        .subscribe(
                                { accountContactsDataSource.updateContact(it, startScanTime) },
                                { throw RuntimeException(it) }
                        )
        )
    }

    private fun scanContacts() {
        measure("Contacts Scan") {
            processContacts()
        }
        // Stale updates are removed once the scan has stored every raw contact, before the contacts
        // that depend on it are read.
        accountContactsDataSource.removeStaleUpdates()
    }

    override val pendingCount: Long
        get() = deviceContactsDataSource.contactCount

    /**
     * A contact that is not merged is emitted as loaded. A merged contact gets a usable cloud id;
     * if any of its related sources point at merged-away ids, those sources are dropped and a
     * fresh id is taken from cloudIds. The device raw contacts for those ids are then deleted.
     * Containers with an empty cloud id are filtered out, and a kept container can be followed by
     * one container per merged raw contact group.
     */
    private fun prepareContactFor(contactId: Long, mergedContacts: List<IRawContact>, cloudIds: MutableList<String>): Observable<ContactContainer> {
        return Observable.fromCallable {
            val container = ContactContainer().apply {
                setId(contactId)
            }
            deviceContactsDataSource.loadContact(contactId, container)
            if (!container.isMerged) {
                return@fromCallable container
            }
            // Cloud ids shorter than 40 characters are replaced by the stored one
            if (container.cloudId.length < 40) {
                container.cloudId = accountContactsDataSource.getCloudId(contactId)
            }
            // Example: merged cloud ids ["a", "a", null, "b"] become ["a", "b"].
            val mergedFrom = mergedContacts.map { it.cloudId }.distinct().filterNotNull()
            container.setMergedFrom(mergedFrom)

            val foundSources = container.relatedSources.filter {
                mergedFrom.contains(it.sourceId)
            }
            if (foundSources.isNotEmpty()) {
                container.relatedSources.removeAll(foundSources)
                val local = container.relatedSources.filter {
                    it.accountType == accountInfo.accountType
                }
                // Takes the next fresh id from the shared list, so it needs at least one id left.
                val cloudId = cloudIds.removeAt(0)
                container.cloudId = cloudId
                if (local.isEmpty()) {
                    container.addRelatedSource(ContactSource.create(cloudId, accountInfo.accountType, accountInfo.accountName()))
                } else {
                    // The first account-type source keeps its fields but gets the new id. All
                    // other account-type sources are removed, leaving exactly one.
                    val copy = local.first().copy(sourceId = cloudId)
                    container.relatedSources.removeAll(local)
                    container.addRelatedSource(copy)
                }

                // Runs after the container's sources are rewritten.
                deviceContactsDataSource.deleteRawContactsBySourceIds(mergedFrom)
            }
            Timber.d("[Processing] Contact: $contactId with cloud id: ${container.cloudId}")
            container
        }.filter { it.cloudId.isNotEmpty() }.flatMap { container ->
            val just = Observable.just(container)
            if (container.cloudId.isNotBlank() && mergedContacts.isNotEmpty()) {
                Timber.d("merge detected ${container.cloudId} ${mergedContacts.size}")
                just.mergeWith(prepareContactsByCloudId(
                        container.cloudId,
                        mergedContacts
                ))
            } else {
                just
            }
        }
    }

    /**
     * Returns -1 for a blank source id. restoreContacts reads a negative id as having no raw
     * contact on the device.
     */
    private fun getRawContactId(
            key: String
    ): Long {
        return if (key.isNotBlank()) {
            deviceContactsDataSource.getRawContactIdBySourceId(key)
        } else {
            -1L
        }
    }

    /**
     * For one batch of contacts with mergedFrom ids, the device raw contacts of every merged-from
     * id are deleted first. Next the map from cloudId to mergedFrom is stored, and last the
     * contacts are inserted. If two contacts share a cloudId, associate keeps the last one's list.
     */
    private fun applyMergedContacts(list: List<Contact>) {
                                            val mergedFroms = ArrayList<String>().apply {
                                                for (contact in list) {
                                                    addAll(contact.mergedFrom)
                                                }
                                            }
                                            deviceContactsDataSource
                                                    .deleteRawContactsForCloudIds(
                                                            mergedFroms
                                                    )
                                            accountContactsDataSource
                                                    .updateMergedSourceIds(
                                                            list
                                                                    .associate { contact ->
                                                                        contact.cloudId to contact.mergedFrom
                                                                    }
                                                    )
                                            deviceContactsDataSource
                                                    .insertContacts(
                                                            list
                                                    )
                                        }

    override fun executeBatch(batch: BatchOperation, simHash: String) {
        deviceContactsDataSource.importSimContacts(simHash, batch)
    }

    /**
     * Logs deleted contacts in the account store before the removed raw contacts are deleted from
     * the device.
     */
    override fun clearCache() {
        accountContactsDataSource.logDeletedContacts()
        deviceContactsDataSource.deleteRemovedRawContacts()
    }

    override fun getCloudIdsForContacts(groupIds: List<Long>): List<String> {
        return deviceContactsDataSource.getCloudIdsForRows(groupIds)
    }

    /**
     * Scans, loads all local raw contacts, then streams the requested remote contacts. Each is
     * matched to a local contact id, given a status code, grouped by status and written in
     * buffers. Codes: 2 deleted, 3 merged into another, 4 has merged-from ids, 0 not on the
     * device, 1 already on the device. Only 0, 1 and 4 have a write branch below.
     */
    override fun restoreContacts(
            contactIndexes: List<Int>,
            status: IRestoreStatus,
            counter: ProgressCounter
    ) {
        val restoreContact: (Contact) -> Contact = restoreContact@{ contact ->
            val sid = contact.getCloudId(accountInfo.accountType)
            val rid = getRawContactId(sid)
            contact.cloudId = sid
            contact.rawContactId = rid
            Timber.d("[Restore] -- cloud id {$sid} is raw contact {$rid}")
            when {
                // Checked first, so a deleted contact that was also merged counts as deleted.
                contact.deleted == 1 -> {
                    status.onDeleted()
                    contact.status = 2
                    // The early returns for statuses 2, 3 and 4 skip the per-contact progress call
                    // below.
                    return@restoreContact contact
                }

                contact.wasMerged() -> {
                    status.onMerged()
                    contact.status = 3
                    return@restoreContact contact
                }

                contact.hasMergedFrom() -> {
                    status.onRestored()
                    contact.status = 4
                    return@restoreContact contact
                }

                rid < 0 -> {
                    contact.status = 0
                    status.onRestored()
                }

                else -> {
                    contact.status = 1
                    status.onUpdated()
                }
            }
            restoreProgressListener?.invoke(counter.getCurrent(), counter.total)
            contact
        }
        val count = contactIndexes.size.toLong()
        scanContacts()
        // Loaded once and reused to match every remote contact.
        val localRawContacts = deviceContactsDataSource.observeDeviceContacts().toList().blockingGet()
        disposables.add(
                remoteContactDataSource
                        .getContactByIds(contactIndexes.toMutableList())
                        .map {
                            it.contactId = contactMatcher.findMatchingContactId(it, localRawContacts)
                            Timber.d("The matched contact id was: ${it.contactId}")
                            it
                        }
                        .map(restoreContact)
                        .groupBy { it.status }
                        .subscribeOn(Schedulers.single())
                        .observeOn(Schedulers.single())
                        .subscribe(
                                { group ->
                                    // Contacts are written in batches of 50 per restore status
                                    when (group.key) {
                                        1 -> {
                                            // Example: 120 contacts with status 1 are written as
                                            // 50, 50 and 20.
                                            group.buffer(50)
                                                    .subscribe(
                                                            { list -> deviceContactsDataSource.updateContacts(list) },
                                                            { err -> throw RuntimeException(err) }
                                                    )
                                        }
                                        0 -> {
                                            group.buffer(50)
                                                    .subscribe(
                                                            { list -> deviceContactsDataSource.insertContacts(list) },
                                                            { err -> throw RuntimeException(err) }
                                                    )
                                        }
                                        // Merged contacts go through applyMergedContacts, which
                                        // deletes the merged-from raw contacts before inserting.
                                        4 -> {
                                            group.buffer(50)
                                                    .subscribe(
                                                            { list -> applyMergedContacts(list) },
                                                            { err -> throw RuntimeException(err) }
                                                    )
                                        }
                                    }
                                },
                                { err ->
                                    throw RuntimeException(err)
                                }
                        )
        )
        restoreProgressListener?.invoke(count, count)
    }

    /**
     * Rescans third-party contacts and waits until each is stored, then requests one cloud id per
     * device contact. The returned sequence maps each exported contact lazily as the caller
     * iterates. A contact gets its stored cloud id or the next fresh one, plus an account source,
     * and its cloud id is written back.
     */
    override suspend fun getContactContainers(): Sequence<ContactContainer> {
        val start = timeProvider.currentMillis()
        deviceContactsDataSource
                .observeThirdPartyContacts { cursor, lastUpdate ->
                    contactEntityConverter.convertCursor(cursor).also {
                        it.lastUpdate = lastUpdate
                    }
                }
                .toList().await()
                .forEach {
                    accountContactsDataSource.updateContact(it, start)
                }
        val count = deviceContactsDataSource.contactCount
        // One id per device contact covers the case where no exported contact has a stored cloud
        // id.
        val universalIds = remoteContactDataSource.generateCloudIds(count).await()
        val idDeque = universalIds.toMutableList()
        return deviceContactsDataSource.exportAllContacts().map {
            val cloudId = accountContactsDataSource.getCloudId(it.id)
            it.cloudId = if (cloudId.isNotBlank()) {
                cloudId
            } else {
                idDeque.removeAt(0)
            }
            // The related source uses the contact's cloud id, stored or newly assigned, with the
            // account type and name.
            it.relatedSources.add(ContactSource.create(it.cloudId, accountInfo.accountType, accountInfo.accountName()))
            // Writes the cloud id before the container is handed to the caller.
            runBlocking {
                accountContactsDataSource.updateCloudId(it.id, it.cloudId)
            }
            it
        }
    }

    /**
     * Loads the contact and asks the matcher for a remote id among the merged contacts. Any result
     * shorter than 40 characters is replaced by the next fresh id. Example: a matcher result of ""
     * has length 0, so ids[0] is removed and used. The id is stored whether or not the store
     * reports an update.
     */
    private fun createContainer(id: Long, merged: List<IContact>, ids: MutableList<String>): ContactContainer {
        val innerBlocking = runBlocking {
            var next: String
            Timber.d("Creating container for contact id $id")
            return@runBlocking ContactContainer().also {
                it.setId(id)
                deviceContactsDataSource.loadContact(id, it)
                next = contactMatcher.matchRemoteId(merged, it)
                if (next.length < 40) {
                    next = ids.removeAt(0)
                    Timber.d("during import source was empty new value => $next")
                }
                Timber.d("Updating cloud for contact $id, $next")
                val updated = accountContactsDataSource.updateCloudId(id, next)
                if (updated) {
                    Timber.d("Cloud id updated")
                } else {
                    Timber.d("Cloud not updated")
                }
                it.cloudId = next
            }
        }
        return innerBlocking
    }

    /**
     * Reports 0 of total first, then the counter's value before each contact is prepared. Contacts
     * missing from the merge map are prepared with an empty merge list.
     */
    private fun prepareContacts(mergedContact: Map<Long, List<IRawContact>>, contactIds: List<Long>, cloudIds: MutableList<String>): Observable<ContactContainer> {
        Timber.d("Found total contacts: [${contactIds.size}]")
        val progress = ProgressCounter(contactIds.size.toLong())
        prepareProgressListener?.invoke(0L, progress.total)
        return Observable.fromIterable(contactIds)
                .flatMap {
                    prepareProgressListener?.invoke(progress.getCurrent(), progress.total)
                    prepareContactFor(it, mergedContact[it] ?: emptyList(), cloudIds)
                }
                .doOnComplete {
                    Timber.d("Contacts prepared for upload")
                }
    }

    /**
     * Drops merged raw contacts with a null cloud id and groups the rest by cloud id, emitting one
     * container per group. Example: cloud ids a, a and b give two containers, with two raw
     * contacts loaded into a.
     */
    private fun prepareContactsByCloudId(cloudId: String, contacts: List<IRawContact>): Observable<ContactContainer> {
        return Observable.create {
            val grouped = contacts
                    .filter { it.cloudId != null }
                    .groupBy { it.cloudId!! }
            grouped.forEach { (key, value) ->
                it.onNext(buildContainer(cloudId, key, value))
            }
            it.onComplete()
        }
    }

    /**
     * The container's cloud id and related source are the merged-away source id, and mergedTo is
     * the surviving contact's cloud id. Every raw contact of the group is loaded into this one
     * container.
     */
    private fun buildContainer(cloudId: String, sourceId: String, byCloud: List<IRawContact>): ContactContainer {
        return ContactContainer().also { container ->
            container.setMergedTo(cloudId)
            container.addRelatedSource(ContactSource.create(sourceId, accountInfo.accountType, accountInfo.accountName()))
            container.cloudId = sourceId
            byCloud.forEach {
                deviceContactsDataSource.loadRawContact(it.rawContactId, container)
            }
        }
    }

    /**
     * The four counts are added with no allowance for overlap. Example: 100 device contacts, 5
     * non-synced, 2 merge entries and 3 local raw contacts give 110.
     */
    private fun countContactsToSync(merged: Map<Long, List<IRawContact>>): Long {
        val total = deviceContactsDataSource.contactCount
        val mergedCount = merged.size.toLong()
        val localContacts = accountContactsDataSource.getNumberOfNonSyncedContacts()
        val noCommon = total + localContacts + mergedCount + deviceContactsDataSource.localRawContactCount
        Timber.d("Unsynced $localContacts merged $mergedCount")
        return noCommon
    }

    private fun importContacts(
            contactIds: List<Long>,
            cloudIds: MutableList<String>,
            restoredRawContacts: List<IContact> = emptyList(),
            progressCounter: ProgressCounter = ProgressCounter(contactIds.size.toLong())
    ) {
        // Copies the ids, so the caller's list is left unchanged.
        val ids = cloudIds.toMutableList()
        importProgressListener?.invoke(0L, progressCounter.total)
        var importError: Throwable? = null
        // fromIterable with no scheduler runs the whole stream inside subscribe, so importError is
        // set before the check at the end.
        disposables.add(
                Observable.fromIterable(contactIds)
                        .doOnNext {
                            importProgressListener?.invoke(progressCounter.getCurrent(), progressCounter.total)
                        }
                        .map {
                            // createContainer stores a cloud id for every contact, including ones
                            // the filter below drops.
                            createContainer(it, restoredRawContacts, ids)
                        }
                        .filter { it.isMerged }
                        .subscribe(
                                { deviceContactsDataSource.insertContact(it) },
                                { importError = it }
                        )
        )
        importError?.let { throw RuntimeException(it) }
    }

}
