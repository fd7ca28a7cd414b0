package net.landevan.libpersonal.cache.model

import net.landevan.libpersonal.data.dao.DataEntity

/** A server file (entryId, of content type) chosen for restore (table `selection` of the cache). */
class RestoreSelection(
    var id: Long = 0,
    var entryId: Long = 0,
    var type: Int = 0
) : DataEntity
