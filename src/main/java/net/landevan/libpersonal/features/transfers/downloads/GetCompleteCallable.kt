/*
 * Loads rows whose status is outside 0, 1, 2, 3 and 8, newest DATE_ADDED first, lower status first
 * on ties, capped at 10000 rows.
 */
package net.landevan.libpersonal.features.transfers.downloads

import com.raizlabs.android.dbflow.sql.language.SQLite
import java.util.concurrent.Callable
import net.landevan.libpersonal.data.dao.DownloadQueueEntity
import net.landevan.libpersonal.data.dao.DownloadQueueEntity_Table
import net.landevan.libpersonal.features.content.DataList

internal val GetCompleteCallable = Callable {
    SQLite.select().from(DownloadQueueEntity::class.java)
        .where(DownloadQueueEntity_Table.STATUS.isNot(0))
        .and(DownloadQueueEntity_Table.STATUS.isNot(1))
        .and(DownloadQueueEntity_Table.STATUS.isNot(2))
        .and(DownloadQueueEntity_Table.STATUS.isNot(8))
        .and(DownloadQueueEntity_Table.STATUS.isNot(3))
        .orderBy(DownloadQueueEntity_Table.DATE_ADDED, false)
        .orderBy(DownloadQueueEntity_Table.STATUS, true)
        .limit(10000)
        .flowQueryList()
        .let(::DataList)
}
