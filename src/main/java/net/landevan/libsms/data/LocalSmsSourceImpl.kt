/*
 * Reads and writes the device's SMS store through a ContentResolver and maps rows to SmsModel or
 * SmsConversation. Every query targets smsUri. The private readMessage extension turns a cursor
 * row into a model and derives the MD5 key that restoreMessages uses to skip messages already
 * stored. getAllMessages runs at once, while the conversation, address and count methods wrap
 * their queries in RxJava Observables, so each query runs on subscription. The listener stored by
 * setRestoreProgressListener is only read during restoreMessages.
 */
package net.landevan.libsms.data

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.ContentResolver
import android.database.Cursor
import android.database.DatabaseUtils
import android.net.Uri
import android.os.Build
import android.provider.Telephony
import io.reactivex.Observable
import javax.inject.Inject
import net.landevan.libcommon.md5.md5
import net.landevan.libsms.helpers.ContactDisplayNameResolver
import net.landevan.libsms.helpers.SmsContract
import net.landevan.libsms.mappers.SmsModelContentValueMapper
import net.landevan.libsms.model.SmsConversation
import net.landevan.libsms.model.SmsModel
import timber.log.Timber

@TargetApi(19)
class LocalSmsSourceImpl @Inject
constructor(private val resolver: ContentResolver, private val contactDisplayNameResolver: ContactDisplayNameResolver) : LocalSmsSource {

    // Invoked after each insert in restoreMessages; null turns reporting off.
    private var restoreProgressListener: ((position: Long, total: Long) -> Unit)? = null

    private var exportProgress: ((position: Long, total: Long) -> Unit)? = null

    // API 19 and later use the platform constant; older versions parse the same provider URI by
    // hand.
    @SuppressLint("NewApi")
    private val smsUri: Uri = if (Build.VERSION.SDK_INT >= 19) {

        Telephony.Sms.CONTENT_URI

    } else Uri.parse("content://sms")

    override fun getAllMessages(): List<SmsModel> {
        val items = ArrayList<SmsModel>()
        queryMessageCursor()?.use { cursor ->
            val count = cursor.count.toLong()
            var i = 0L
            while (cursor.moveToNext()) {
                cursor.readMessage()?.let {
                    items.add(it)
                    exportProgress?.invoke(++i, count)
                }
            }
        }
        return items
    }

    override fun getConversations(): Observable<List<SmsConversation>> {
        // The list is emitted once and the stream completes, also when the provider returns no
        // cursor.
        return Observable.create { subscriber ->
            // The contacts' names are read once for the display names of the conversations below.
            contactDisplayNameResolver.loadContacts()
            val items = ArrayList<SmsConversation>()

            // The selection closes the provider's WHERE parenthesis so that a GROUP BY clause can follow.
            val query = resolver.query(smsUri, SmsContract.conversationProjection,
                    "${Telephony.TextBasedSmsColumns.BODY} IS NOT NULL AND ${Telephony.TextBasedSmsColumns.ADDRESS} IS NOT NULL) GROUP BY ( ${Telephony.TextBasedSmsColumns.ADDRESS}", null, null)

            if (query == null) {
                subscriber.onNext(items)
                subscriber.onComplete()
                return@create
            }

            while (query.moveToNext()) {
                val body = query.getString(query.getColumnIndex(Telephony.TextBasedSmsColumns.BODY))
                var address = query.getString(query.getColumnIndex(Telephony.TextBasedSmsColumns.ADDRESS))

                // Rows with both fields blank are skipped; a blank or null address alone becomes
                // the empty string so the name lookup and the model still get a value.
                if (address.isNullOrBlank() && body.isNullOrBlank()) {
                    Timber.d("[SMS] no Address or Body")
                    continue
                }

                if (address.isNullOrBlank()) {
                    address = ""
                }

                var displayName = contactDisplayNameResolver.getDisplayName(address)

                // Addresses with no contact name fall back to the raw address as display name.
                if (displayName.isBlank()) {
                    displayName = address
                }

                // Read by column name, so the conversation projection must expose a column called
                // messages.
                val messages = query.getInt(query.getColumnIndex("messages")).toLong()

                val conversation = SmsConversation(
                        messages = messages,
                        lastConversation = body,
                        address = address,
                        displayName = displayName
                )

                items.add(conversation)
            }

            query.close()
            subscriber.onNext(items)
            subscriber.onComplete()
        }
    }

    override fun setRestoreProgressListener(restoreProgressListener: ((position: Long, total: Long) -> Unit)?) {
        this.restoreProgressListener = restoreProgressListener
    }

    private fun queryMessageCursor(): Cursor? {
        return resolver.query(smsUri, SmsContract.projection, "${Telephony.TextBasedSmsColumns.ADDRESS} IS NOT NULL AND ${Telephony.TextBasedSmsColumns.BODY} IS NOT NULL", null, null)
    }

    override fun restoreMessages(messages: List<SmsModel>) {
        val mapper = SmsModelContentValueMapper()

        // Loads the whole store to collect keys; incoming messages whose key is among them are not
        // inserted, so running a restore twice with the same list adds nothing the second time.
        val existingMessageKeys = getAllMessages().map { it.key }

        val newMessages = messages.count()

        messages.asSequence().filter { !existingMessageKeys.contains(it.key) }.map { mapper.map(it) }.forEachIndexed { i, value ->
            val uri = resolver.insert(smsUri, value)

            // The total is the size of the whole input, existing messages included: with 10
            // messages of which 4 are already stored, reports run from 1/10 to 6/10.
            restoreProgressListener?.invoke(i.toLong() + 1, newMessages.toLong())

            Timber.d("Inserted sms at uri: $uri")
        }
    }

    // Quotes each address with sqlEscapeString and joins them with commas for an IN list: ["a",
    // "b"] gives 'a','b', and an empty list gives an empty string.
    private fun joinEscapedAddresses(addresses: List<String>): String {
        val addressesEscaped = StringBuilder()

        addresses.forEach {
            addressesEscaped.append(DatabaseUtils.sqlEscapeString(it))
            addressesEscaped.append(",")
        }

        // Drops the trailing comma the loop leaves after the last address.
        return if (addressesEscaped.isNotEmpty()) addressesEscaped.substring(0, addressesEscaped.length - 1) else ""
    }

    // Column indices follow the order of SmsContract.projection.
    private fun Cursor.readMessage(): SmsModel? {
        val body = getString(2)
        var address = getString(1)

        if (address.isNullOrBlank() && body.isNullOrBlank()) {
            Timber.d("[SMS] no Address or Body")
            return null
        }

        if (address.isNullOrBlank()) {
            address = ""
        }

        // Provider dates are in milliseconds and both dates are kept in seconds, e.g. 1500 ms
        // becomes 1.
        val date = getLong(4) / 1000

        // The key hashes body, address and the date in seconds, so two messages with equal text
        // and address within the same second share a key and restore treats the second as already
        // stored.
        val key = (body + address + date).md5()
        val smsModel = SmsModel(key = key, address = address,
                type = getInt(7), body = body, date = date, dateSent = getLong(6) / 1000,
                read = getInt(3), subject = getString(5))
        return smsModel
    }

    override fun loadMessagesForAddresses(addresses: List<String>): Observable<List<SmsModel>> {
        return Observable.fromCallable {
            val items = ArrayList<SmsModel>()

            val selection = "${Telephony.TextBasedSmsColumns.ADDRESS} IS NOT NULL AND ${Telephony.TextBasedSmsColumns.BODY} IS NOT NULL AND ${Telephony.TextBasedSmsColumns.ADDRESS} IN ( " + joinEscapedAddresses(addresses) + ")"

            // use closes the cursor after reading; a null cursor yields an empty list.
            resolver.query(smsUri, SmsContract.projection, selection, null, null)?.use { query ->

                while (query.moveToNext()) {
                    query.readMessage()?.let { smsModel ->
                        items.add(smsModel)
                    }
                }
            }

            return@fromCallable items
        }
    }

    override fun countMessages(): Observable<Long> {
        return Observable.fromCallable {
            // Counts the rows matching the filter getAllMessages reads, before readMessage drops
            // any; a null cursor gives 0.
            queryMessageCursor()?.use { cursor ->
                return@fromCallable cursor.count.toLong()
            }
            0L
        }
    }

    override fun countMessagesForAddresses(addresses: List<String>): Observable<Long> {
        return Observable.create { subscriber ->
            var totalMessages = 0L

            // Unlike the other queries, this selection has no NOT NULL filters on address or body.
            val selection = "${Telephony.TextBasedSmsColumns.ADDRESS} IN ( " + joinEscapedAddresses(addresses) + ")"

            val query = resolver.query(smsUri, SmsContract.selectedSmsProjection, selection, null, null)

            if (query == null) {
                subscriber.onNext(0)
                subscriber.onComplete()
                return@create
            }

            while (query.moveToNext()) {
                // Each row overwrites the total, so the emitted value is the messages column of
                // the last row, or 0 when there are no rows.
                totalMessages = query.getLong(query.getColumnIndex("messages"))
            }

            query.close()
            subscriber.onNext(totalMessages)
            subscriber.onComplete()
        }
    }
}
