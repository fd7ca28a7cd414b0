/*
 * Keeps the download queue as DownloadQueueEntity rows through DBFlow and answers queries by type
 * and numeric status. Rows enter through add or addAll. Progress reports pass from updateStatus
 * into one shared throttler, whose consumer updateProgress writes them by file path. The same
 * status sets recur across methods. take and getQueueSizeForType exclude one set, containsId and
 * clear target 0, 1, 2 and 8, and clearCompletedSync deletes exactly the statuses
 * GetCompleteCallable lists. UI reads run as Observables, one query per subscription.
 */
package net.landevan.libpersonal.features.transfers.downloads

import com.raizlabs.android.dbflow.config.FlowManager
import com.raizlabs.android.dbflow.sql.language.OperatorGroup
import com.raizlabs.android.dbflow.sql.language.OrderBy
import com.raizlabs.android.dbflow.sql.language.SQLite
import com.raizlabs.android.dbflow.structure.AsyncModel
import io.reactivex.Completable
import io.reactivex.Observable
import org.threeten.bp.Instant
import javax.inject.Inject
import javax.inject.Singleton
import net.landevan.libcommon.reactive.Throttler
import net.landevan.libpersonal.configuration.database.DownloadQueueDatabase
import net.landevan.libpersonal.data.dao.DownloadQueueEntity
import net.landevan.libpersonal.data.dao.DownloadQueueEntity_Table
import net.landevan.libpersonal.features.content.DataList
import net.landevan.libpersonal.jobs.DownloadStatusUpdate

@Singleton
class DownloadQueueDataSourceImpl @Inject constructor() : DownloadQueueDataSource {

    /**
     * Status updates reach the table only through this throttler, which is wired to
     * StatusUpdateThrottleCondition and has updateProgress as its consumer.
     */
    private val throttler = Throttler<DownloadStatusUpdate>(1000)
        .apply {
            setThrottleCondition(StatusUpdateThrottleCondition())
            setConsumer(::updateProgress)
        }

    override val all: List<DownloadQueueEntity> get() {
        // Rows come grouped by batch id, then by type within a batch. Rows from one addAll call
        // share a batch id, so they stay together.
        val order = arrayListOf(OrderBy.fromProperty(DownloadQueueEntity_Table.BATCH_ID), OrderBy.fromProperty(DownloadQueueEntity_Table.TYPE))
        return SQLite.select().from(DownloadQueueEntity::class.java).where()
            .orderByAll(order)
            .queryList()
    }

    /**
     * Returns at most limit rows of the given type, skipping statuses 4, 6, 5, -2, -1 and -3. No
     * order is set, so which rows come first is left to SQLite.
     */
    override fun take(type: Int, limit: Int): List<DownloadQueueEntity> = SQLite.select().from(DownloadQueueEntity::class.java)
        .where(DownloadQueueEntity_Table.TYPE.eq(type))
        .and(OperatorGroup.clause(DownloadQueueEntity_Table.STATUS.isNot(4))
            .and(DownloadQueueEntity_Table.STATUS.isNot(6))
            .and(DownloadQueueEntity_Table.STATUS.isNot(5))
            .and(DownloadQueueEntity_Table.STATUS.isNot(-2))
            .and(DownloadQueueEntity_Table.STATUS.isNot(-1))
            .and(DownloadQueueEntity_Table.STATUS.isNot(-3))
        )
        .limit(limit)
        .queryList()

    /**
     * Uses the same exclusion list as take, so the count equals what take would return with no
     * limit. Change both together.
     */
    override fun getQueueSizeForType(type: Int): Int = SQLite.selectCountOf()
        .from(DownloadQueueEntity::class.java)
        .where(DownloadQueueEntity_Table.TYPE.eq(type))
        .and(OperatorGroup.clause(DownloadQueueEntity_Table.STATUS.isNot(4))
            .and(DownloadQueueEntity_Table.STATUS.isNot(6))
            .and(DownloadQueueEntity_Table.STATUS.isNot(5))
            .and(DownloadQueueEntity_Table.STATUS.isNot(-2))
            .and(DownloadQueueEntity_Table.STATUS.isNot(-1))
            .and(DownloadQueueEntity_Table.STATUS.isNot(-3))
        )
        .count()
        .toInt()

    /**
     * True when at least one row of this type has status 0, 1, 2 or 8, the same set that clear()
     * moves to status 6.
     */
    override fun containsId(type: Int): Boolean = SQLite.selectCountOf()
        .from(DownloadQueueEntity::class.java)
        .where(DownloadQueueEntity_Table.TYPE.`is`(type)).and(OperatorGroup.clause(DownloadQueueEntity_Table.STATUS.`is`(0))
            .or(DownloadQueueEntity_Table.STATUS.`is`(1))
            .or(DownloadQueueEntity_Table.STATUS.`is`(2))
            .or(DownloadQueueEntity_Table.STATUS.`is`(8))
        )
        .count() > 0

    /**
     * fromCallable runs the query anew on each subscription, on the subscribing thread, and emits
     * one DataList before completing.
     */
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
        SQLite.delete(DownloadQueueEntity::class.java)
            .where(DownloadQueueEntity_Table.ID.eq(id))
            .execute()
    }

    override fun removeIds(ids: List<Long>) {
        if (ids.isNotEmpty()) {
            SQLite.delete(DownloadQueueEntity::class.java).where(DownloadQueueEntity_Table.ID.`in`(ids)).execute()
        }
    }

    override fun clear() {
        throttler.resubscribe()
        SQLite.update(DownloadQueueEntity::class.java)
            .set(DownloadQueueEntity_Table.STATUS.`is`(6))
            .where(DownloadQueueEntity_Table.STATUS.`is`(0))
            .or(DownloadQueueEntity_Table.STATUS.`is`(1))
            .or(DownloadQueueEntity_Table.STATUS.`is`(2))
            .or(DownloadQueueEntity_Table.STATUS.`is`(8))
            .execute()
    }

    override fun addAll(list: List<DownloadQueueEntity>) {
        // Every row of one call gets the same batch id and date added.
        FlowManager.getDatabase(DownloadQueueDatabase::class.java).executeTransaction(
            DownloadQueueDataSourceImplAddAllTransaction().apply {
                items = list
                timestamp = Instant.now().toEpochMilli()
            })
    }

    override fun add(item: DownloadQueueEntity) {
        with(Instant.now()) {
            item.batchId = toEpochMilli()
            item.dateAdded = toEpochMilli()
        }
        // AsyncModel hands the save to DBFlow's transaction queue, so the row may not be written
        // yet when add returns.
        AsyncModel(item).save()
    }

    override fun updateStatus(status: DownloadStatusUpdate) {
        throttler.accept(status)
    }

    /**
     * Nothing is deleted until the Completable is subscribed, and each subscription runs
     * clearCompletedSync again.
     */
    override fun commit(): Completable = Completable.fromAction(::clearCompletedSync)

    private fun updateProgress(update: DownloadStatusUpdate) {
        // a completed download reports its full size as progress
        val progress = if (update.status == 4) update.max else update.progress
        // Each update also rewrites DATE_ADDED to now, so that column holds the time of the last
        // update, which GetActiveCallable sorts and filters on.
        val updateOnTable = SQLite.update(DownloadQueueEntity::class.java).let {
            // A negative max leaves the size column unchanged. Example: status 4, progress 700,
            // max 1000 writes progress 1000 and size 1000.
            if (update.max >= 0) {
                it.set(
                    DownloadQueueEntity_Table.PROGRESS.`is`(progress),
                    DownloadQueueEntity_Table.SIZE.`is`(update.max),
                    DownloadQueueEntity_Table.STATUS.`is`(update.status),
                    DownloadQueueEntity_Table.DATE_ADDED.`is`(Instant.now().toEpochMilli())
                )
            } else {
                it.set(
                    DownloadQueueEntity_Table.PROGRESS.`is`(progress),
                    DownloadQueueEntity_Table.STATUS.`is`(update.status),
                    DownloadQueueEntity_Table.DATE_ADDED.`is`(Instant.now().toEpochMilli())
                )
            }
        }

        // Rows are matched by file path, so every row with that path receives the update.
        updateOnTable.where(DownloadQueueEntity_Table.FILE.`is`(update.filePath))
            .and(OperatorGroup.clause(DownloadQueueEntity_Table.STATUS.isNot(1))
                .or(DownloadQueueEntity_Table.STATUS.isNot(8))
                .or(DownloadQueueEntity_Table.STATUS.isNot(2))
            )
            .execute()
    }

    /**
     * Deletes every row whose status is not 0, 1, 2, 3 or 8, which is the set GetCompleteCallable
     * lists.
     */
    fun clearCompletedSync() {
        SQLite.delete(DownloadQueueEntity::class.java)
            .where(DownloadQueueEntity_Table.STATUS.isNot(0))
            .and(DownloadQueueEntity_Table.STATUS.isNot(3))
            .and(DownloadQueueEntity_Table.STATUS.isNot(1))
            .and(DownloadQueueEntity_Table.STATUS.isNot(2))
            .and(DownloadQueueEntity_Table.STATUS.isNot(8))
            .execute()
    }

    override fun pause() {
        // The subquery yields at most 10000 ids, highest first. The delete below removes every row
        // whose id is not among them.
        val subQuery = SQLite.select(DownloadQueueEntity_Table.ID)
            .from(DownloadQueueEntity::class.java)
            .where(DownloadQueueEntity_Table.STATUS.isNot(1))
            .or(DownloadQueueEntity_Table.STATUS.isNot(2))
            .or(DownloadQueueEntity_Table.STATUS.isNot(8))
            .or(DownloadQueueEntity_Table.STATUS.isNot(0))
            .or(DownloadQueueEntity_Table.STATUS.isNot(3))
            .orderBy(DownloadQueueEntity_Table.ID, false)
            .limit(10000)
        SQLite.delete(DownloadQueueEntity::class.java)
            .where(DownloadQueueEntity_Table.ID.notIn(subQuery))
            .execute()
    }

    override fun resume() {
        // Deletes every row of the table, with no condition.
        SQLite.delete(DownloadQueueEntity::class.java)
            .execute()
    }
}
