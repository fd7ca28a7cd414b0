/*
 * A retry policy for an Observable's error stream. Each error becomes either a timer whose delay
 * grows with the attempt count, or an error that stops retrying.
 */
package net.landevan.libcommon.reactive

import io.reactivex.Observable
import io.reactivex.functions.Function

import java.util.concurrent.TimeUnit

object ReactiveRetry {
    class RetryWithDelay
    constructor(
        private val maxRetries: Int = 1,
        private val retryDelayMillis: Int = 2500
    ) : Function<Observable<out Throwable>, Observable<*>> {
        // Shared by all errors through this instance and never reset.
        private var retryCount: Int = 0

        override fun apply(inputObservable: Observable<out Throwable>): Observable<*> {
            return inputObservable.flatMap(object : Function<Throwable, Observable<*>> {
                override fun apply(it: Throwable): Observable<*> {
                    retryCount++
                    return if (retryCount < maxRetries) {
                        // With maxRetries 3 and 2500 ms, the first error waits 2500 ms, the second
                        // waits 5000 ms, and the third fails. With the default maxRetries of 1, it
                        // never retries.
                        Observable.timer ((retryCount * retryDelayMillis).toLong(), TimeUnit.MILLISECONDS)
                    } else Observable.error<Any>(it)
                }
            })
        }
    }
}
