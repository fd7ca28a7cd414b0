package net.landevan.libpersonal.features.transfers.downloads

import d.i.a.a.i.f.s
import d.i.a.a.i.f.z.a_2
import java.util.concurrent.Callable
import net.landevan.libpersonal.data.dao.DownloadQueueEntity
import net.landevan.libpersonal.data.dao.DownloadQueueEntity_Table
import net.landevan.libpersonal.features.content.DataList

internal val GetQueueCallable = Callable {
    // Rows are grouped by type, and the oldest rows come first within each type.
    s.a(*emptyArray<a_2<*>>()).a(DownloadQueueEntity::class.java)
        .a(DownloadQueueEntity_Table.STATUS.d(0))
        .a(DownloadQueueEntity_Table.TYPE, true)
        .a(DownloadQueueEntity_Table.DATE_ADDED, true)
        .k()
        .let(::DataList)
}
