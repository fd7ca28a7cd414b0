/*
 * Loads contacts from the remote contact API with RxJava. Each method first gets contact ids,
 * splits them into chunks and sends one getContacts request per chunk, then flattens the replies.
 * The match lookup is scoped to this device's id.
 */
package net.landevan.libapi.sources

import io.reactivex.Observable
import io.reactivex.Single
import net.landevan.libapi.api.ContactApi
import net.landevan.libapi.exceptions.ResponseError
import net.landevan.libapi.responses.model.contacts.Contact
import net.landevan.libcommon.collections.getSplitLists
import net.landevan.libcommon.session.DeviceInfoProvider
import timber.log.Timber
import javax.inject.Inject

class RemoteContactDataSourceImpl
@Inject constructor(
  private val api: ContactApi,
  private val deviceInfoProvider: DeviceInfoProvider
) : RemoteContactDataSource {

  override fun countContacts(): Single<Int> = api.getActiveContacts()
        .map { it.totalContacts }

  // Each chunk from getSplitLists becomes one request, and flatMap may interleave the replies, so
  // contacts need not arrive in the order of the input ids.
  override fun getContactByIds(remoteIndexes: List<Int>): Observable<Contact> {
    return Observable.fromIterable(remoteIndexes.getSplitLists())
        .flatMapSingle(::getContacts)
        .flatMap { Observable.fromIterable(it) }
  }

  override fun getRemoteMatches(): Single<List<Contact>> {
    return getContactsAfter(0, deviceInfoProvider.getDeviceId())
        .onErrorReturn {
          if (!it.isSkippableError()) throw it
          arrayListOf<Int>()
        }
        .flatMapObservable<List<Int>> { contacts -> Observable.fromIterable(contacts.getSplitLists()) }
        .flatMapSingle(::getContacts)
        .flatMap { Observable.fromIterable(it) }
        .toList()
  }

  override fun getContacts2(minEpoch: Long): Observable<List<Contact>> {
    Timber.d("Retrieving contact changes after $minEpoch")

    // A zero epoch loads every active contact, and any other value loads only the contacts updated
    // after it.
    val contactObservable = if (minEpoch == 0L) {
      api.getActiveContacts()
          .flatMapObservable { Observable.fromIterable(it.activeContacts) }
    } else {
      api.getUpdatedContacts(minEpoch, "")
          .flatMapObservable { Observable.fromIterable(it.updated) }
    }

    // Ids are grouped up to 300 per request, so 650 ids make three calls of 300, 300 and 50.
    return contactObservable
        .buffer(300)
        .flatMapSingle(::getContacts)
  }

  override fun generateCloudIds(startSequence: Long): Single<List<String>> {
    // Zero skips the network call and yields an empty list.
    return if (startSequence == 0L) {
      Single.just(emptyList())
    } else {
      api.generateCloudIds(startSequence)
    }
  }

  private fun getContacts(contactIds: List<Int>): Single<List<Contact>> {
    // List.toString gives "[1, 2, 3]", and removing the spaces sends "[1,2,3]".
    return api.getContacts(contactIds
        .toString()
        .replace(" ", ""))
        .map { it.contacts }
  }

  // Duplicate ids are dropped, and the rest are sorted ascending before chunking.
  private fun getContactsAfter(minEpochId: Long, deviceId: String): Single<List<Int>> {
    return api.getUpdatedContacts(minEpochId, deviceId)
        .flatMapObservable { Observable.fromIterable(it.updated) }
        .distinct()
        .toSortedList()
  }

  private fun Throwable.isSkippableError(): Boolean {
    return this is ResponseError && errorType == 1 &&
        (code == -48 || code == -43)
  }
}
