/*
 * Builds what getActive emits. It matches rows with status 1, 8 or 2, or status 4 rows that pass a
 * raw SQL check on DATE_ADDED. Results are sorted newest DATE_ADDED first, then lowest status, and
 * only the first row is kept.
 */
package net.landevan.libpersonal.features.transfers.downloads

import com.raizlabs.android.dbflow.sql.language.Operator
import com.raizlabs.android.dbflow.sql.language.OperatorGroup
import com.raizlabs.android.dbflow.sql.language.SQLite
import java.util.concurrent.Callable
import net.landevan.libpersonal.data.dao.DownloadQueueEntity
import net.landevan.libpersonal.data.dao.DownloadQueueEntity_Table
import net.landevan.libpersonal.features.content.DataList

internal val GetActiveCallable = Callable {
    // completed items stay listed for two seconds after their last update
    val time = Operator.op<Long>(DownloadQueueEntity_Table.DATE_ADDED.nameAlias)
    // operation() attaches this raw SQL after the column name, so SQLite evaluates it against its
    // own current time rather than a value bound from Kotlin.
    time.operation(">= strftime('%s','now') - 2")

    val condition = OperatorGroup.clause(DownloadQueueEntity_Table.STATUS.`is`(4)).and(time)

    SQLite.select()
        .from(DownloadQueueEntity::class.java)
        .where(DownloadQueueEntity_Table.STATUS.`is`(1))
        .or(DownloadQueueEntity_Table.STATUS.`is`(8))
        .or(DownloadQueueEntity_Table.STATUS.`is`(2))
        .or(condition)
        .orderBy(DownloadQueueEntity_Table.DATE_ADDED, false)
        .orderBy(DownloadQueueEntity_Table.STATUS, true)
        .limit(1)
        .flowQueryList()
        .let(::DataList)
}
