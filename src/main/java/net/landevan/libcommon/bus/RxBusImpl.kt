/*
 * Implements the bus on one serialized PublishRelay that every posted event passes through. Each
 * observe or register chain filters the relay by event class, casts, and then subscribes. The
 * register variants record their Disposable under the receiver, and unregister later disposes them
 * as a group. postDelayed waits on a timer and then pushes into the same relay. Nothing is
 * replayed, so subscribers only see events posted after they subscribe.
 */
package net.landevan.libcommon.bus

import android.annotation.SuppressLint
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import timber.log.Timber
import java.util.LinkedList
import java.util.WeakHashMap
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class RxBusImpl @Inject constructor() : RxBus {

    /**
     * Serializing lets post be called from several threads while subscribers still receive events
     * one at a time.
     */
    private val bus: Relay<Any> = PublishRelay.create<Any>().toSerialized()
    /**
     * Lists each receiver's subscriptions from the register methods; keys are weak, so the map
     * itself does not keep a receiver reachable.
     */
    private val disposables = WeakHashMap<Any, MutableList<Disposable>>()

    override fun post(event: Any) {
        bus.accept(event)
    }

    /**
     * The subscription is not recorded, so the caller must dispose it, and unregister has no
     * effect on it.
     */
    override fun <T> observe(receiver: Any, eventClass: Class<T>): Observable<T> = bus
            .filter { matchesEvent(eventClass, it) }
            .map {
                // The filter has already checked the class, and the cast is erased, so no runtime
                // check happens here.
                @Suppress("UNCHECKED_CAST")
                return@map it as T
            }

    @SuppressLint("RxSubscribeOnError")
    override fun <T> register(receiver: Any, eventClass: Class<T>, onNext: (T) -> Unit) {
        bus.filter { matchesEvent(eventClass, it) }
                .map {
                    @Suppress("UNCHECKED_CAST")
                    (it as T)
                }
                .subscribe(Consumer { onNext(it) })
                .let { addDisposable(receiver, it) }
    }

    @SuppressLint("RxSubscribeOnError")
    override fun <T> registerThrottled(receiver: Any,
                                       eventClass: Class<T>,
                                       onNext: (T) -> Unit,
                                       windowDuration: Int) {
        bus.filter { matchesEvent(eventClass, it) }
                .map {
                    @Suppress("UNCHECKED_CAST")
                    (it as T)
                }
                .throttleLast(windowDuration.toLong(), TimeUnit.MILLISECONDS)
                .subscribe(Consumer { onNext(it) })
                .let { addDisposable(receiver, it) }
    }

    @SuppressLint("RxSubscribeOnError")
    override fun <T> registerOnMain(receiver: Any, eventClass: Class<T>, onNext: (T) -> Unit) {
        bus.filter { matchesEvent(eventClass, it) }
                .map {
                    @Suppress("UNCHECKED_CAST")
                    (it as T)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { onNext(it) })
                .let { addDisposable(receiver, it) }
    }

    /**
     * An unknown receiver yields null and nothing happens; removal means a later register starts a
     * new list.
     */
    override fun unregister(receiver: Any) {
        disposables
                .remove(receiver)
                ?.filter { !it.isDisposed }
                ?.forEach { it.dispose() }
    }

    @SuppressLint("RxLeakedSubscription")
    override fun postDelayed(event: Any, delay: Long) {
        // The timer fires on the computation scheduler, so the event is posted from there; the
        // subscription is not kept and cannot be cancelled.
        Completable
                .timer(delay, TimeUnit.MILLISECONDS)
                .subscribe(Action { bus.accept(event) }, Consumer { logError(it) })
    }

    // An event matches its exact class or its direct superclass.
    private fun <T> matchesEvent(eventClass: Class<T>, it: Any) =
            it.javaClass == eventClass || it.javaClass.superclass == eventClass

    private fun addDisposable(receiver: Any, disposable: Disposable) {
        // A second register for the same receiver appends to its existing list; put is needed only
        // when a new list was created.
        val calls: MutableList<Disposable> = disposables[receiver] ?: LinkedList<Disposable>()
        calls.add(disposable)
        disposables.put(receiver, calls)
    }

    private fun logError(it: Throwable) = Timber.w(it, "There was an error while processing an event")
}
