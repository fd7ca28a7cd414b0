package net.landevan.libpersonal.features.transfers

import io.reactivex.Completable
import net.landevan.libpersonal.data.dao.DataEntity

/**
 * Common interface for queue data.
 * @param T custom queue data entity.
 */
interface TransferQueueDataSource<T : DataEntity> {
    /**
     * Clear the queue.
     */
    fun clear()

    /**
     * Remove an item by id.
     *
     * @param id long.
     */
    fun removeById(id: Long)

    /**
     * Add all items.
     *
     * @param list List<T>
     */
    fun addAll(list: List<T>)

    /**
     * Add an item to the list.
     *
     * @param item <T extends DataEntity>
     */
    fun add(item: T)

    /**
     * Commit any changes done to the queue.
     */
    fun commit(): Completable

    /**
     * Removes the finished entries; the same work as commit.
     */
    fun clearComplete(): Completable = commit()

    /**
     * Pause the queue.
     */
    fun pause()

    /**
     * Resume the queue.
     */
    fun resume()

    /**
     * Get the current list.
     *
     * @return List<T> data.
     */
    val all: List<T>

    /**
     * Empty companion, present only so extension members can be added on the interface type.
     */
    companion object
}
