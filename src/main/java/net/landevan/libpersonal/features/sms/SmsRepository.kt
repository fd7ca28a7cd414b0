/*
 * Moves SMS data between a remote source, a local cache, the device's message store and a restore
 * queue. Remote fetches turn each message into a cache entity, attach a contact display name, then
 * replace the cache contents and report how many entities were written. Contacts are loaded before
 * a fetch pipeline is built and cleared only after its list completes. backupToRestore copies
 * cached messages for chosen addresses into the restore queue, and restoreToLocal later writes
 * whatever that queue holds into the local store.
 */
package net.landevan.libpersonal.features.sms

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Function
import io.reactivex.rxkotlin.toObservable

import javax.inject.Inject

import net.landevan.libapi.responses.model.sms.Sms
import net.landevan.libapi.sources.RemoteSmsSource
import net.landevan.libpersonal.features.sms.data.CachedSmsEntity
import net.landevan.libpersonal.features.sms.data.CachedSmsEntity_Table
import net.landevan.libpersonal.features.sms.data.ConversationQueryModel
import net.landevan.libpersonal.features.sms.datasources.CacheSmsSource
import net.landevan.libpersonal.features.sms.datasources.RestoreDataSource
import net.landevan.libpersonal.features.sms.mappers.CachedDaoSmsMapper
import net.landevan.libpersonal.features.sms.mappers.ConversationMapper
import net.landevan.libpersonal.features.sms.mappers.DtoSmsMapper
import net.landevan.libpersonal.features.sms.mappers.SmsEntityToModelMapper
import net.landevan.libpersonal.features.sms.mappers.SmsModelDtoMapper
import net.landevan.libsms.data.LocalSmsSource
import net.landevan.libsms.helpers.ContactDisplayNameResolver
import net.landevan.libsms.model.SmsConversation
import net.landevan.libsms.model.SmsModel

/**
 * Each method delegates to one injected source or chains several; the only state held here is the
 * shared DTO mapper.
 */
class SmsRepository @Inject constructor(
    private val remoteSmsSource: RemoteSmsSource,
    private val cacheSmsSource: CacheSmsSource,
    private val localSmsSource: LocalSmsSource,
    private val restoreDataSource: RestoreDataSource,
    private val resolver: ContactDisplayNameResolver,
) {

    /**
     * Shared by getRemoteCount and getCountForDevice, so both fetch paths build cache entities the
     * same way.
     */
    private val dtoMapper = DtoSmsMapper()

    /**
     * getCount under the name the backup screen uses.
     */
    fun countByAddresses(addresses: List<String>): Observable<Long> = getCount(addresses)

    fun getCount(addresses: List<String>): Observable<Long> {
        return localSmsSource.countMessagesForAddresses(addresses)
    }

    /**
     * Each emitted batch of query rows is split into single rows, mapped to a conversation and
     * gathered into one list, which is emitted only when the cache observable completes.
     */
    fun getCachedConversations(): Single<List<SmsConversation>>? {
        val conversationMapper = ConversationMapper()
        return cacheSmsSource
            .getConversations()
            .flatMap(FlattenConversations)
            .map(ConversationMapping(conversationMapper))
            .toList()
    }

    fun getLocalConversations(): Observable<List<SmsConversation>> =
        localSmsSource.getConversations()

    /**
     * single(0L) turns an empty count stream into 0 and fails if the stream emits more than one
     * value.
     */
    fun getLocalCount(): Single<Long> {
        return localSmsSource.countMessages()
            .single(0L)
    }

    /**
     * Reads addresses from the cache only; no remote call is made.
     */
    fun getRemoteConversations(): List<String> {
        return cacheSmsSource.getAddresses()
    }

    fun getRemoteCount(): Single<Int> {
        // Contacts must be loaded before the map step runs, because each message's display name is
        // looked up during mapping.
        resolver.loadContacts()
        return remoteSmsSource.sms
            .flatMap(FlattenRemoteSms)
            .map { sms ->
                dtoMapper.map(sms).apply {
                    // A blank name falls back to the address, so a message from "+15550100" with
                    // no contact match shows "+15550100".
                    displayName = resolver.getDisplayName(address)
                        .ifBlank { address }
                }
            }
            .toList()
            .doOnSuccess {
                // Runs once the whole list is built: the contact data is released, then the cache
                // is replaced with every fetched entity in one call.
                resolver.clear()
                cacheSmsSource.replaceMessages(it)
            }
            .map(RemoteSizeOf)
    }

    fun getRemoteSmsKeys(): Single<List<String>> {
        return cacheSmsSource.getSmsKeys()
    }

    fun getRestoreCount(): Long = restoreDataSource.getCount()

    /**
     * The listener, or null, is passed straight to the local source, which reports restore
     * progress as two Long values.
     */
    fun setRestoreProgressListener(restoreProgressListener: ((Long, Long) -> Unit)?) {
        localSmsSource.setRestoreProgressListener(restoreProgressListener)
    }

    /**
     * Same pipeline as getRemoteCount for one device's messages, except the resolved display name
     * is stored as returned, with no fallback to the address.
     */
    fun getCountForDevice(device: String): Single<Int> {
        val items = remoteSmsSource.getDeviceSms(device)
        resolver.loadContacts()
        return items
            .flatMap(FlattenDeviceSms)
            .map {
                dtoMapper.map(it)
                    .apply {
                        displayName = resolver.getDisplayName(address)
                    }
            }
            .toList()
            .doOnSuccess {
                resolver.clear()
                cacheSmsSource.replaceMessages(it)
            }
            .map(DeviceSizeOf)
    }

    // Counts the cached messages of the given conversations.
    fun countCachedByConversations(conversations: List<String>): Int =
        com.raizlabs.android.dbflow.sql.language.SQLite.selectCountOf().from(CachedSmsEntity::class.java)
            .where(CachedSmsEntity_Table.addressColumn.`in`(conversations))
            .count()
            .toInt()

    fun backupToRestore(conversations: List<String>) {
        val mapper = CachedDaoSmsMapper()
        // Loads cached rows whose address is among the given conversations, maps them to restore
        // items, and enqueues them only when at least one matched.
        com.raizlabs.android.dbflow.sql.language.SQLite.select().from(CachedSmsEntity::class.java)
            .where(CachedSmsEntity_Table.addressColumn.`in`(conversations))
            .queryList()
            .map {
                mapper.map(it)
            }
            .takeIf { it.isNotEmpty() }
            ?.let(restoreDataSource::enqueueItems)
    }

    /**
     * Every queued restore item is mapped to an SMS model and the collected result goes to the
     * local store in a single restoreMessages call.
     */
    fun restoreToLocal() {
        restoreDataSource.getAll()
            .map(SmsEntityToModelMapper()::map)
            .toList()
            .let {
                localSmsSource.restoreMessages(it)
            }
    }

    /**
     * Each list emitted by the local source becomes exactly one list of DTOs, so callers get one
     * output list per input batch.
     */
    fun getSelectedLocalMessages(selectedConversations: List<String>): Observable<List<Sms>> =
        localSmsSource.loadMessagesForAddresses(selectedConversations)
            .flatMap(SelectedMessagesMapping(SmsModelDtoMapper()))

    /**
     * Function objects used as RxJava operators; the Flatten ones split a list into single items
     * and the SizeOf ones return a list's size.
     */
    private object FlattenConversations : Function<List<ConversationQueryModel>, Observable<ConversationQueryModel>> {
        override fun apply(items: List<ConversationQueryModel>): Observable<ConversationQueryModel> = Observable.fromIterable(items)
    }

    private class ConversationMapping(
        private val conversationMapper: ConversationMapper,
    ) : Function<ConversationQueryModel, SmsConversation> {
        override fun apply(conversation: ConversationQueryModel): SmsConversation =
            conversationMapper.map(conversation)
    }

    private object FlattenDeviceSms : Function<List<Sms>, Observable<Sms>> {
        override fun apply(items: List<Sms>): Observable<Sms> {
            return items.toObservable()
        }
    }

    private object DeviceSizeOf : Function<List<CachedSmsEntity>, Int> {
        override fun apply(items: List<CachedSmsEntity>): Int {
            return items.size
        }
    }

    private object FlattenRemoteSms : Function<List<Sms>, Observable<Sms>> {
        override fun apply(items: List<Sms>): Observable<Sms> = items.toObservable()
    }

    private object RemoteSizeOf : Function<List<CachedSmsEntity>, Int> {
        override fun apply(items: List<CachedSmsEntity>): Int = items.size
    }

    /**
     * Maps every model in the list with the given mapper and re-collects the results into one
     * list, keeping their order.
     */
    private class SelectedMessagesMapping(private val smsMapper: SmsModelDtoMapper) :
        Function<List<SmsModel>, Observable<List<Sms>>> {
        override fun apply(items: List<SmsModel>): Observable<List<Sms>> {
            return items.toObservable()
                .map(smsMapper::map)
                .toList()
                .toObservable()
        }
    }

}

/**
 * getLocalConversations() in property form.
 */
val SmsRepository.localConversations: Observable<List<SmsConversation>>
    get() = getLocalConversations()
