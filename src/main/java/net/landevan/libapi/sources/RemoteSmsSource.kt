/*
 * Wraps the SMS API and unwraps each response's message list, for all messages or for one device.
 */
package net.landevan.libapi.sources

import io.reactivex.Observable
import javax.inject.Inject
import net.landevan.libapi.api.SmsApiService
import net.landevan.libapi.responses.model.sms.Sms

class RemoteSmsSource
@Inject constructor(private val api: SmsApiService) {

  // Each read of this property builds a new request Observable.
  val sms: Observable<List<Sms>>
    get() = api.retrieveAll().map { it.messages }

  fun getDeviceSms(device: String): Observable<List<Sms>> {
    return api.retrieveDeviceMessages(device).map { it.messages }
  }
}
