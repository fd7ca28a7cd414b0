/*
 * Declares the SMS store operations: a synchronous read of all messages, RxJava streams for
 * conversations, per-address loads and counts, and a restore whose optional progress callback
 * receives position and total as Long.
 */
package net.landevan.libsms.data

import io.reactivex.Observable
import net.landevan.libsms.model.SmsConversation
import net.landevan.libsms.model.SmsModel

interface LocalSmsSource {

    fun getAllMessages(): List<SmsModel>

    fun getConversations() : Observable<List<SmsConversation>>

    fun restoreMessages(messages: List<SmsModel>)

    fun loadMessagesForAddresses(addresses: List<String>): Observable<List<SmsModel>>

    fun countMessages(): Observable<Long>

    fun countMessagesForAddresses(addresses: List<String>): Observable<Long>

    fun setRestoreProgressListener(restoreProgressListener : ((position : Long, total : Long)->Unit)?)
}
