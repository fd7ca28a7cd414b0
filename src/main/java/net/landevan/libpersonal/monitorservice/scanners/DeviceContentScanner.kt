package net.landevan.libpersonal.monitorservice.scanners

import io.reactivex.Single

/**
 * Scans one kind of device content into the local store.
 */
interface DeviceContentScanner {
    /**
     * An empty list means a full scan; otherwise only the given media ids are added. Emits the
     * number of new items, or -1 when storage can't be read.
     */
    fun scan(modifiedIds: List<Long> = emptyList()): Single<Int>
}
