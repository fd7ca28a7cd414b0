/*
 * Limits how often events reach a single consumer by passing them through a relay sampled with
 * throttleLast, so at most the latest event of each threshold window is delivered. An event that
 * fails the optional condition skips throttling. The pipeline is restarted, which drops any
 * pending sampled event, and that event is delivered at once. The consumer and the condition are
 * mutable and can be swapped at any time. Exceptions thrown by the consumer are logged.
 */
package net.landevan.libcommon.reactive

import android.annotation.SuppressLint
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import timber.log.Timber

/**
 * Throttles events happening too fast with optional conditions.
 */
class Throttler<T>(private val threshold: Int = 500) {
    fun interface ThrottleCondition<T> {
        fun test(event: T): Boolean
    }

    private val relay: PublishRelay<T> = PublishRelay.create<T>()
    private var subscription: Disposable? = null
    private var consumer: ((T) -> Unit)? = null
    private var condition: ThrottleCondition<in T>? = null

    init {
        subscribe()
    }

    fun setThrottleCondition(condition: ThrottleCondition<in T>?) {
        this.condition = condition
    }

    fun setConsumer(consumer: (T) -> Unit) {
        this.consumer = consumer
    }

    /**
     * With the 500 ms default, passing events at 0, 100 and 300 ms in one window produce a single
     * delivery of the 300 ms event when that window ends.
     */
    fun accept(t: T)  {
        if (passesCondition(t)) {
            relay.accept(t!!)
        }
        else {
            resubscribe()
            consume(t)
        }
    }

    @SuppressLint("RxSubscribeOnError")
    private fun subscribe() {
        subscription = relay
                .throttleLast(threshold.toLong(), TimeUnit.MILLISECONDS)
                .subscribe { consume(it) }
    }

    /**
     * Disposing first stops the old sampler, so two subscriptions never both feed the consumer.
     * The new subscription also restarts the window timing.
     */
    fun resubscribe() {
        if (subscription?.isDisposed == false) {
            subscription?.dispose()
        }
        subscribe()
    }

    /**
     * The catch keeps a throwing consumer from ending the relay subscription, which has no error
     * handler.
     */
    private fun consume(t: T) {
        try {
            consumer?.invoke(t)
        }
        catch (e: Exception) {
            Timber.w(e, "failed to consume")
        }
    }

    /**
     * A null condition lets every event through to the throttled path.
     */
    private fun passesCondition(t: T): Boolean {
        return if (condition != null) condition!!.test(t) else true
    }

    companion object
}
