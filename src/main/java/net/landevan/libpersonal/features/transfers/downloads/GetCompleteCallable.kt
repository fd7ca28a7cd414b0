package net.landevan.libpersonal.features.transfers.downloads

import d.i.a.a.i.f.s
import d.i.a.a.i.f.z.a_2
import java.util.concurrent.Callable
import net.landevan.libpersonal.data.dao.DownloadQueueEntity
import net.landevan.libpersonal.data.dao.DownloadQueueEntity_Table
import net.landevan.libpersonal.features.content.DataList

internal val GetCompleteCallable = Callable {
    // Results are capped at 10000 rows, newest first.
    s.a(*emptyArray<a_2<*>>()).a(DownloadQueueEntity::class.java)
        .a(DownloadQueueEntity_Table.STATUS.e(0))
        .a(DownloadQueueEntity_Table.STATUS.e(1))
        .a(DownloadQueueEntity_Table.STATUS.e(2))
        .a(DownloadQueueEntity_Table.STATUS.e(8))
        .a(DownloadQueueEntity_Table.STATUS.e(3))
        .a(DownloadQueueEntity_Table.DATE_ADDED, false)
        .a(DownloadQueueEntity_Table.STATUS, true)
        .a(10000)
        .k()
        .let(::DataList)
}
