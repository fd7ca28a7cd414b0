package net.landevan.libpersonal.cache.model

import net.landevan.libpersonal.data.dao.DataEntity

/** A local file (entryId, of content type) chosen for backup (table `selection` of cloud_data). */
class BackupSelection(
    var id: Long = 0,
    var entryId: Long = 0,
    var type: Int = 0
) : DataEntity
