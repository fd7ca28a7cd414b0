/*
 * Loads every row with status 0 with no cap, sorted by ascending type and then oldest DATE_ADDED
 * first, and wraps the lazy flowQueryList in a DataList.
 */
package net.landevan.libpersonal.features.transfers.downloads

import com.raizlabs.android.dbflow.sql.language.SQLite
import java.util.concurrent.Callable
import net.landevan.libpersonal.data.dao.DownloadQueueEntity
import net.landevan.libpersonal.data.dao.DownloadQueueEntity_Table
import net.landevan.libpersonal.features.content.DataList

internal val GetQueueCallable = Callable {
    SQLite.select().from(DownloadQueueEntity::class.java)
        .where(DownloadQueueEntity_Table.STATUS.`is`(0))
        .orderBy(DownloadQueueEntity_Table.TYPE, true)
        .orderBy(DownloadQueueEntity_Table.DATE_ADDED, true)
        .flowQueryList()
        .let(::DataList)
}
