package net.landevan.libpersonal.features.transfers.downloads

import d.i.a.a.i.f.o
import d.i.a.a.i.f.p
import d.i.a.a.i.f.s
import d.i.a.a.i.f.z.a_2
import java.util.concurrent.Callable
import net.landevan.libpersonal.data.dao.DownloadQueueEntity
import net.landevan.libpersonal.data.dao.DownloadQueueEntity_Table
import net.landevan.libpersonal.features.content.DataList

internal val GetActiveCallable = Callable {
    // completed items stay listed for two seconds after their last update
    val time = o.a<Long>(DownloadQueueEntity_Table.DATE_ADDED.f())
    // DATE_ADDED is compared with strftime('%s'), which is in seconds, so this window only works
    // if the stored value is in seconds too.
    time.c(">= strftime('%s','now') - 2")

    val condition = p.b(DownloadQueueEntity_Table.STATUS.d(4)).a(time)

    s.a(*emptyArray<a_2<*>>())
        .a(DownloadQueueEntity::class.java)
        .a(DownloadQueueEntity_Table.STATUS.d(1))
        .b(DownloadQueueEntity_Table.STATUS.d(8))
        .b(DownloadQueueEntity_Table.STATUS.d(2))
        .b(condition)
        .a(DownloadQueueEntity_Table.DATE_ADDED, false)
        .a(DownloadQueueEntity_Table.STATUS, true)
        .a(1)
        .k()
        .let(::DataList)
}
