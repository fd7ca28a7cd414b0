/*
 * Wraps a list so that screens and jobs share one type whose refresh and close act only when the
 * wrapped list supports them: refresh when it is a FlowQueryList, and close when it is Closeable.
 */
package net.landevan.libpersonal.features.content

import com.raizlabs.android.dbflow.list.FlowQueryList
import java.io.Closeable

/**
 * Rows read for a screen or a job. The list may be a live query list that holds a database
 * cursor: close() releases it, and the rows must not be read afterwards.
 */
class DataList<T>(private val list: List<T>) : Iterable<T>, Closeable {

    /**
     * Both forms of size read the wrapped list on each call, so after refresh() they report the
     * re-read count.
     */
    val size: Int get() = list.size

    fun size(): Int = list.size

    fun isEmpty(): Boolean = list.isEmpty()

    fun isNotEmpty(): Boolean = !isEmpty()

    operator fun get(index: Int): T = list[index]

    override fun iterator(): Iterator<T> = list.iterator()

    /**
     * Re-reads a live query list from the database; a plain list stays as it is.
     */
    fun refresh() {
        (list as? FlowQueryList<*>)?.refresh()
    }

    /**
     * A plain list ignores this call, so callers can close every DataList the same way.
     */
    override fun close() {
        (list as? Closeable)?.close()
    }
}

/** Property form of isEmpty(). */
val DataList<*>.isEmpty: Boolean
    get() = isEmpty()
