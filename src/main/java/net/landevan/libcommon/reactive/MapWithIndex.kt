/*
 * An Rx transformer whose running index is kept per subscription; it is obtained through
 * instance() because the constructor is private.
 */
package net.landevan.libcommon.reactive

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

/**
 * Pairs each item with its zero-based position in the stream; each subscription counts from 0.
 */
class MapWithIndex<T> private constructor() : ObservableTransformer<T, MapWithIndex.Indexed<T>> {

    data class Indexed<T>(val index: Long, val value: T)

    /**
     * defer runs its block once for each subscriber, so every subscription gets its own counter
     * starting at 0. A counter kept outside the block would carry over between subscriptions.
     */
    override fun apply(upstream: Observable<T>): ObservableSource<Indexed<T>> = Observable.defer {
        var index = 0L
        upstream.map { Indexed(index++, it) }
    }

    companion object {
        @JvmStatic
        fun <T> instance(): MapWithIndex<T> = MapWithIndex()
    }
}
