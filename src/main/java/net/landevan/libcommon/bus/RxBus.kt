/*
 * Declares an event bus where events are posted, optionally after a delay, and delivered by class
 * either as a stream or to callbacks grouped per receiver so that unregister drops them together.
 */
package net.landevan.libcommon.bus

import io.reactivex.Observable

interface RxBus {
    fun post(event: Any)

    fun <T> observe(receiver: Any, eventClass: Class<T>): Observable<T>

    fun <T> register(receiver: Any, eventClass: Class<T>, onNext: (T) -> Unit)

    fun <T> registerThrottled(receiver: Any, eventClass: Class<T>, onNext: (T) -> Unit, windowDuration: Int)

    fun <T> registerOnMain(receiver: Any, eventClass: Class<T>, onNext: (T) -> Unit)

    fun unregister(receiver: Any)

    fun postDelayed(event: Any, delay: Long)
}
