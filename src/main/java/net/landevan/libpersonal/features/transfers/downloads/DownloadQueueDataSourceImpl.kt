package net.landevan.libpersonal.features.transfers.downloads

import d.i.a.a.i.f.p
import d.i.a.a.i.f.q
import d.i.a.a.i.f.r
import d.i.a.a.i.f.s
import d.i.a.a.i.f.z.a_2
import io.reactivex.Completable
import io.reactivex.Observable
import org.threeten.bp.Instant
import javax.inject.Inject
import javax.inject.Singleton
import net.landevan.libcommon.reactive.Throttler
import net.landevan.libpersonal.data.dao.DownloadQueueEntity
import net.landevan.libpersonal.data.dao.DownloadQueueEntity_Table
import net.landevan.libpersonal.features.content.DataList
import net.landevan.libpersonal.jobs.DownloadStatusUpdate

@Singleton
class DownloadQueueDataSourceImpl @Inject constructor() : DownloadQueueDataSource {

    /**
     * Status updates go through a throttler with a 1000 window, so a burst of progress reports
     * does not turn into one table update per report.
     */
    private val throttler = Throttler<DownloadStatusUpdate>(1000)
        .apply {
            // The condition decides which updates may be throttled; start and finish updates are
            // always let through.
            setThrottleCondition(StatusUpdateThrottleCondition())
            // Every update that gets past the throttler is written to the table by updateProgress.
            setConsumer(::updateProgress)
        }

    /**
     * Rows are sorted by batch id first, then by type, so items added together stay next to each
     * other.
     */
    override fun getAll(): List<DownloadQueueEntity> {
        val order = arrayListOf(q.a(DownloadQueueEntity_Table.BATCH_ID), q.a(DownloadQueueEntity_Table.TYPE))
        return s.a(*emptyArray<a_2<*>>()).a(DownloadQueueEntity::class.java).a(*emptyArray<r>())
            .a(order)
            .o()
    }

    /**
     * The limit is passed to the query as given; the same six status values are also used by
     * getQueueSizeForType.
     */
    override fun take(type: Int, limit: Int): List<DownloadQueueEntity> = s.a(*emptyArray<a_2<*>>()).a(DownloadQueueEntity::class.java)
        .a(DownloadQueueEntity_Table.TYPE.a(type))
        .a(p.b(DownloadQueueEntity_Table.STATUS.e(4))
            .a(DownloadQueueEntity_Table.STATUS.e(6))
            .a(DownloadQueueEntity_Table.STATUS.e(5))
            .a(DownloadQueueEntity_Table.STATUS.e(-2))
            .a(DownloadQueueEntity_Table.STATUS.e(-1))
            .a(DownloadQueueEntity_Table.STATUS.e(-3))
        )
        .a(limit)
        .o()

    /**
     * Keep this status list the same as the one in take, or the reported queue size will not match
     * what take returns.
     */
    override fun getQueueSizeForType(type: Int): Int = s.b()
        .a(DownloadQueueEntity::class.java)
        .a(DownloadQueueEntity_Table.TYPE.a(type))
        .a(p.b(DownloadQueueEntity_Table.STATUS.e(4))
            .a(DownloadQueueEntity_Table.STATUS.e(6))
            .a(DownloadQueueEntity_Table.STATUS.e(5))
            .a(DownloadQueueEntity_Table.STATUS.e(-2))
            .a(DownloadQueueEntity_Table.STATUS.e(-1))
            .a(DownloadQueueEntity_Table.STATUS.e(-3))
        )
        .i()
        .toInt()

    override fun containsId(type: Int): Boolean = s.b()
        .a(DownloadQueueEntity::class.java)
        .a(DownloadQueueEntity_Table.TYPE.d(type)).a(p.b(DownloadQueueEntity_Table.STATUS.d(0))
            .b(DownloadQueueEntity_Table.STATUS.d(1))
            .b(DownloadQueueEntity_Table.STATUS.d(2))
            .b(DownloadQueueEntity_Table.STATUS.d(8))
        )
        .i() > 0

    override fun getActive(): Observable<DataList<DownloadQueueEntity>> {
        return Observable.fromCallable(GetActiveCallable)
    }

    override fun getQueue(): Observable<DataList<DownloadQueueEntity>> {
        return Observable.fromCallable(GetQueueCallable)
    }

    override fun getComplete(): Observable<DataList<DownloadQueueEntity>> {
        return Observable.fromCallable(GetCompleteCallable)
    }

    override fun removeById(id: Long) {
        s.a().a(DownloadQueueEntity::class.java)
            .a(DownloadQueueEntity_Table.ID.a(id))
            .h()
    }

    override fun removeIds(ids: List<Long>) {
        // An empty id list returns early, so no delete statement is built with an empty id set.
        if (ids.isNotEmpty()) {
            s.a().a(DownloadQueueEntity::class.java).a(DownloadQueueEntity_Table.ID.a(ids)).h()
        }
    }

    override fun clear() {
        // The throttler is resubscribed before the delete, so a status update still held by it is
        // not written after the table is cleared.
        throttler.resubscribe()
        s.b(DownloadQueueEntity::class.java)
            .a(DownloadQueueEntity_Table.STATUS.d(6))
            .a(DownloadQueueEntity_Table.STATUS.d(0))
            .b(DownloadQueueEntity_Table.STATUS.d(1))
            .b(DownloadQueueEntity_Table.STATUS.d(2))
            .b(DownloadQueueEntity_Table.STATUS.d(8))
            .h()
    }

    override fun insert(item: DownloadQueueEntity) {
        // The batch id and the date added come from the same source, so a single insert gets one
        // timestamp for both fields.
        with(Instant.d()) {
            item.batchId = a()
            item.dateAdded = a()
        }
        d.i.a.a.j.a_2(item).a()
    }

    override fun updateStatus(status: DownloadStatusUpdate) {
        throttler.accept(status)
    }

    override fun commit(): Completable = Completable.fromAction(::clearCompletedSync)

    private fun updateProgress(update: DownloadStatusUpdate) {
        // a completed download reports its full size as progress
        val progress = if (update.status == 4) update.max else update.progress
        val updateOnTable = s.b(DownloadQueueEntity::class.java).let {
            // A negative max leaves the stored size as it is; only progress, status and date are
            // written.
            if (update.max >= 0) {
                it.a(
                    DownloadQueueEntity_Table.PROGRESS.d(progress),
                    DownloadQueueEntity_Table.SIZE.d(update.max),
                    DownloadQueueEntity_Table.STATUS.d(update.status),
                    DownloadQueueEntity_Table.DATE_ADDED.d(Instant.d().a())
                )
            } else {
                it.a(
                    DownloadQueueEntity_Table.PROGRESS.d(progress),
                    DownloadQueueEntity_Table.STATUS.d(update.status),
                    DownloadQueueEntity_Table.DATE_ADDED.d(Instant.d().a())
                )
            }
        }

        // The row to update is matched by its file path, and only rows in statuses 1, 8 and 2 are
        // considered.
        updateOnTable.a(DownloadQueueEntity_Table.FILE.d(update.filePath))
            .a(p.b(DownloadQueueEntity_Table.STATUS.e(1))
                .b(DownloadQueueEntity_Table.STATUS.e(8))
                .b(DownloadQueueEntity_Table.STATUS.e(2))
            )
            .h()
    }

    /**
     * This runs on the calling thread; commit wraps the same work in a Completable.
     */
    fun clearCompletedSync() {
        s.a().a(DownloadQueueEntity::class.java)
            .a(DownloadQueueEntity_Table.STATUS.e(0))
            .a(DownloadQueueEntity_Table.STATUS.e(3))
            .a(DownloadQueueEntity_Table.STATUS.e(1))
            .a(DownloadQueueEntity_Table.STATUS.e(2))
            .a(DownloadQueueEntity_Table.STATUS.e(8))
            .h()
    }

    override fun pause() {
        // The subquery selects at most 10000 ids, ordered by id with the flag false, for statuses
        // 1, 2, 8, 0 and 3.
        val subQuery = s.a(DownloadQueueEntity_Table.ID)
            .a(DownloadQueueEntity::class.java)
            .a(DownloadQueueEntity_Table.STATUS.e(1))
            .b(DownloadQueueEntity_Table.STATUS.e(2))
            .b(DownloadQueueEntity_Table.STATUS.e(8))
            .b(DownloadQueueEntity_Table.STATUS.e(0))
            .b(DownloadQueueEntity_Table.STATUS.e(3))
            .a(DownloadQueueEntity_Table.ID, false)
            .a(10000)
        s.a().a(DownloadQueueEntity::class.java)
            .a(DownloadQueueEntity_Table.ID.b(subQuery))
            .h()
    }

    override fun resume() {
        // This delete has no condition, so it applies to every row of the table.
        s.a().a(DownloadQueueEntity::class.java)
            .h()
    }
}
