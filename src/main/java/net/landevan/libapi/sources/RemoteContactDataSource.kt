/*
 * Declares contact operations returning RxJava types: a list for a timestamp, a stream of contacts
 * for an id batch, a count, generated string ids and matches.
 */
package net.landevan.libapi.sources

import io.reactivex.Observable
import io.reactivex.Single

import net.landevan.libapi.responses.model.contacts.Contact

interface RemoteContactDataSource {

    fun getContacts2(timestamp: Long): Observable<List<Contact>>

    fun getContactByIds(batch: List<Int>): Observable<Contact>

    fun countContacts(): Single<Int>

    fun generateCloudIds(size: Long): Single<List<String>>

    fun getRemoteMatches(): Single<List<Contact>>
}
