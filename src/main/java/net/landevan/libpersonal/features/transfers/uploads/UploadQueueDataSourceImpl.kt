/*
 * Stores and queries an upload queue held in a DBFlow table of UploadQueueEntity rows, where each
 * row's integer status decides which query returns it. The queue and getQueuePage queries read
 * statuses 0 to 2, active reads 2, 10, 11 and status 3 rows from the last two seconds, and
 * complete reads every other status. Progress reports from updateStatus pass through a one-second
 * Throttler whose consumer, writeStatusUpdate, writes progress, status and a fresh dateAdded to
 * the row with the matching path. clear, commit and pause move rows between statuses or delete
 * them, and writeStatusUpdate never touches rows that clear has set to 6.
 */
package net.landevan.libpersonal.features.transfers.uploads

import com.raizlabs.android.dbflow.config.FlowManager
import com.raizlabs.android.dbflow.kotlinextensions.from
import com.raizlabs.android.dbflow.kotlinextensions.processInTransaction
import com.raizlabs.android.dbflow.kotlinextensions.where
import com.raizlabs.android.dbflow.list.FlowQueryList
import com.raizlabs.android.dbflow.sql.language.Method
import com.raizlabs.android.dbflow.sql.language.Operator
import com.raizlabs.android.dbflow.sql.language.OperatorGroup
import com.raizlabs.android.dbflow.sql.language.SQLite
import com.raizlabs.android.dbflow.sql.language.Select
import com.raizlabs.android.dbflow.structure.AsyncModel

import io.reactivex.Completable
import io.reactivex.Observable

import javax.inject.Inject

import net.landevan.libcommon.reactive.Throttler
import net.landevan.libpersonal.configuration.database.UploadDatabase
import net.landevan.libpersonal.data.dao.UploadQueueEntity
import net.landevan.libpersonal.data.dao.UploadQueueEntity_Table
import net.landevan.libpersonal.features.content.DataList

import org.apache.commons.io.FilenameUtils
import org.threeten.bp.Instant

import timber.log.Timber

class UploadQueueDataSourceImpl @Inject constructor() : UploadQueueDataSource {
    /**
     * The condition is false for updates with status 5, -2 or 3, progress 0, or progress equal to
     * max, and true otherwise; for example, status 2 with progress 40 of max 100 gives true, while
     * progress 100 of max 100 gives false.
     */
    private val statusUpdateThrottler = Throttler<UploadStatusUpdate>(1000).apply {
        setThrottleCondition {
            !(it.status == 5 || it.status == -2 ||
                    it.progress == 0L || it.progress == it.max || it.status == 3)
        }
    }

    init {
        // The consumer is set in init so that every update accepted by the throttler reaches the
        // database through writeStatusUpdate.
        statusUpdateThrottler.setConsumer(::writeStatusUpdate)
    }

    private fun writeStatusUpdate(update: UploadStatusUpdate) {
        // A status 3 update sets progress to the total. If max is -1 the size column is copied
        // into progress, so a row of size 500 gets progress 500; otherwise update.max is used.
        val progressCondition = if (update.status == 3) {
            if (update.max == -1L)
                UploadQueueEntity_Table.progress.`is`(UploadQueueEntity_Table.size)
            else
                UploadQueueEntity_Table.progress.`is`(update.max)
        } else
            UploadQueueEntity_Table.progress.`is`(update.progress)

        val statusCondition = UploadQueueEntity_Table.status.`is`(update.status)

        // dateAdded is reset on every write, and the two-second window in active reads this
        // column, so a status 3 row stays visible there only briefly.
        val setDate = UploadQueueEntity_Table.dateAdded.`is`(
                Instant.now().epochSecond
        )

        // A max of -1 leaves the stored size unchanged; any other max also overwrites size.
        val query = if (update.max == -1L)
            SQLite.update(UploadQueueEntity::class.java)
                    .set(progressCondition, statusCondition, setDate)
        else {
            val setTotal = UploadQueueEntity_Table.size.`is`(update.max)
            SQLite.update(UploadQueueEntity::class.java)
                    .set(
                            progressCondition,
                            statusCondition,
                            setDate,
                            setTotal
                    )
        }

        // Rows with status 6, which clear() sets, are excluded, so a late progress report cannot
        // bring a cleared row back.
        query.where(UploadQueueEntity_Table.path.`is`(update.path))
                .and(UploadQueueEntity_Table.status.isNot(6))
                .execute()
    }

    override fun getQueuePage(type: Int, auto: Boolean): DataList<UploadQueueEntity> {
        val typeCondition = UploadQueueEntity_Table.type.eq(type)
        val autoCondition = UploadQueueEntity_Table.auto.eq(auto)

        // The two integer bounds admit only statuses 0, 1 and 2. Rows are ordered by id and then
        // by size, both ascending.
        val select = Select().from(UploadQueueEntity::class.java)
                .where(typeCondition)
                .and(autoCondition)
                .and(UploadQueueEntity_Table.status.lessThan(3))
                .and(UploadQueueEntity_Table.status.greaterThan(-1))
                .orderBy(UploadQueueEntity_Table.id, true)
                .orderBy(UploadQueueEntity_Table.size, true)

        val queryResult = select.flowQueryList()

        return DataList(queryResult)
    }

    /**
     * Deletes by primary key; an id that matches no row changes nothing.
     */
    override fun removeById(id: Long) {
        SQLite.delete(UploadQueueEntity::class.java)
                .where(UploadQueueEntity_Table.id.eq(id))
                .execute()
    }

    /**
     * pause() already removed what is not to be uploaded, so there is nothing to restore.
     */
    override fun resume() {
    }

    override fun pause() {
        // Deletes each row whose id is not returned by the subquery. The subquery takes ids in
        // descending order with a limit of 10000, so at most that many ids can be kept.
        SQLite.delete()
                .from(UploadQueueEntity::class.java)
                .where(UploadQueueEntity_Table.id.notIn(
                        SQLite.select(UploadQueueEntity_Table.id)
                                .from(UploadQueueEntity::class.java)
                                .where(UploadQueueEntity_Table.status.isNot(0))
                                .or(UploadQueueEntity_Table.status.isNot(1))
                                .or(UploadQueueEntity_Table.status.isNot(2))
                                .orderBy(UploadQueueEntity_Table.id, false)
                                .limit(10000)
                ))
                .execute()
    }

    override val active: Observable<DataList<UploadQueueEntity>> get() {
        // Emits one DataList and then completes, so a subscriber gets a single list per
        // subscription.
        return Observable.create<DataList<UploadQueueEntity>> { emitter ->
            val timeCondition = Operator.op<Long>(UploadQueueEntity_Table.dateAdded.nameAlias)
            // strftime('%s','now') is SQLite's current time in epoch seconds, the same unit that
            // writeStatusUpdate stores from Instant.now().epochSecond. A row written at 100
            // therefore matches while SQLite's clock is at most 102.
            timeCondition.operation(">= strftime('%s','now') - 2")

            // The status 3 test and the time test are grouped into a single parenthesised clause,
            // so the time limit applies only to status 3 and not to statuses 2, 10 and 11.
            val conditionQuery = OperatorGroup.clause(UploadQueueEntity_Table.status.`is`(3))
                    .and(timeCondition)

            // limit(1) returns only the newest matching row by dateAdded; when two rows share a
            // dateAdded, the lower status wins.
            val select = SQLite.select()
                    .from(UploadQueueEntity::class.java)
                    .where(UploadQueueEntity_Table.status.`is`(2))
                    .or(UploadQueueEntity_Table.status.`is`(10))
                    .or(UploadQueueEntity_Table.status.`is`(11))
                    .or(conditionQuery)
                    .orderBy(UploadQueueEntity_Table.dateAdded, false)
                    .orderBy(UploadQueueEntity_Table.status, true)
                    .limit(1)

            FlowQueryList.Builder<UploadQueueEntity>(UploadQueueEntity::class.java)
                    .cacheModels(true)
                    .modelQueriable(select)
                    .changeInTransaction(true)
                    .build().let {
                        emitter.onNext(DataList(it))
                    }

            emitter.onComplete()
        }
    }

    override val all: List<UploadQueueEntity> get() {
        // Returns every row regardless of status or type.
        val select = Select().from(UploadQueueEntity::class.java)
        return select.queryList()
    }

    override val complete: Observable<DataList<UploadQueueEntity>> get() {
        return Observable.create<DataList<UploadQueueEntity>> { emitter ->

            SQLite.select()
                    .from(UploadQueueEntity::class.java)
                    .where(UploadQueueEntity_Table.status.isNot(2))
                    .and(UploadQueueEntity_Table.status.isNot(0))
                    .and(UploadQueueEntity_Table.status.isNot(1))
                    .and(UploadQueueEntity_Table.status.isNot(10))
                    .and(UploadQueueEntity_Table.status.isNot(11))
                    .orderBy(UploadQueueEntity_Table.dateAdded, false)
                    .orderBy(UploadQueueEntity_Table.status, true)
                    .limit(10000)
                    .let {
                        FlowQueryList.Builder(UploadQueueEntity::class.java)
                                .cacheModels(true)
                                .modelQueriable(it)
                                .changeInTransaction(true)
                                .build()
                    }
                    .let {
                        emitter.onNext(DataList(it))
                    }

            emitter.onComplete()
        }

    }

    override fun getQueue(type: Int): MutableList<UploadQueueEntity> {
        val typeIs = UploadQueueEntity_Table.type.eq(type)
        // Filters only on type, so rows of every status and of both auto values are returned.
        val select = Select().from(UploadQueueEntity::class.java)
                .where(typeIs)
        return select.queryList()
    }

    override fun add(item: UploadQueueEntity) {

        val now = Instant.now().epochSecond
        // Stamps the time before saving, so dateAdded orders the queue observable and the cutoff
        // in markPermanentFailures.
        item.dateAdded = now

        // AsyncModel saves off the calling thread, so the row may not exist yet when add returns.
        AsyncModel(item).save()
    }

    override val queue: Observable<DataList<UploadQueueEntity>> get() {
        return Observable.create<DataList<UploadQueueEntity>> { emitter ->

            SQLite.select()
                    .from(UploadQueueEntity::class.java)
                    .where(UploadQueueEntity_Table.status.`is`(0))
                    .or(UploadQueueEntity_Table.status.`is`(1))
                    .orderBy(UploadQueueEntity_Table.type, true)
                    .orderBy(UploadQueueEntity_Table.dateAdded, true)
                    .let {
                        FlowQueryList.Builder(UploadQueueEntity::class.java)
                                .cacheModels(true)
                                .modelQueriable(it)
                                .changeInTransaction(true)
                                .build()
                    }
                    .let {
                        emitter.onNext(DataList(it))
                    }

            emitter.onComplete()
        }
    }

    override fun updateStatus(update: UploadStatusUpdate) {
        // Writes go through the throttler instead of directly to writeStatusUpdate.
        statusUpdateThrottler.accept(update)
    }

    override fun countQueue(type: Int, auto: Boolean): Long {
        val autoCondition = UploadQueueEntity_Table.auto.eq(auto)
        val typeCondition = UploadQueueEntity_Table.type.eq(type)

        // Only the upper bound on status is applied, so negative statuses are counted along with
        // 0, 1 and 2.
        val select = SQLite.select(Method.count(UploadQueueEntity_Table.size))
                .from(UploadQueueEntity::class.java)
                .where(typeCondition)
                .and(autoCondition)
                .and(UploadQueueEntity_Table.status.lessThan(3))
                .orderBy(UploadQueueEntity_Table.id, true)
                .orderBy(UploadQueueEntity_Table.size, true)

        return select.count()
    }

    override fun hasQueuedItems(): Boolean {
        // True as soon as any row, of any type or auto value, has status 0, 1 or 2.
        return (SQLite.selectCountOf()
                .from(UploadQueueEntity::class)
                .where(UploadQueueEntity_Table.status.`is`(0))
                .or(UploadQueueEntity_Table.status.`is`(1))
                .or(UploadQueueEntity_Table.status.`is`(2))
                .count()) > 0
    }

    override fun clear() {
        Timber.d("cancel")
        // The throttler is resubscribed before the statuses change.
        statusUpdateThrottler.resubscribe()

        // Sets every row with status 0, 1 or 2 to 6, which removes it from queue, getQueuePage and
        // canEnqueue and makes writeStatusUpdate skip it.
        SQLite.update(UploadQueueEntity::class.java)
                .set(UploadQueueEntity_Table.status.`is`(6))
                .where(UploadQueueEntity_Table.status.`is`(0))
                .or(UploadQueueEntity_Table.status.`is`(1))
                .or(UploadQueueEntity_Table.status.`is`(2))
                .execute()
    }

    override fun canEnqueue(type: Int, auto: Boolean): Boolean {
        val autoCondition = UploadQueueEntity_Table.auto.eq(auto)
        val typeCondition = UploadQueueEntity_Table.type.eq(type)

        // The status alternatives are grouped so the query reads type AND auto AND (0 OR 1 OR 2);
        // without the group, each OR would bypass the type and auto filters.
        val statusCondition = OperatorGroup.clause(UploadQueueEntity_Table.status.`is`(0))
                .or(UploadQueueEntity_Table.status.`is`(1))
                .or(UploadQueueEntity_Table.status.`is`(2))

        val count = SQLite.selectCountOf().from(UploadQueueEntity::class.java)
                .where(typeCondition)
                .and(autoCondition)
                .and(statusCondition)

        // Returns true when at least one row with this type and auto value has status 0, 1 or 2.
        return count.count() > 0
    }

    override fun markPermanentFailures(filenames: List<String>, before: Long, type: Int) {
        // Candidates are rows of the given type whose dateAdded is at or before the cutoff,
        // inclusive.
        val fc = SQLite.select().from(UploadQueueEntity::class.java)
                .where(UploadQueueEntity_Table.dateAdded.lessThanOrEq(before))
                .and(UploadQueueEntity_Table.type.`is`(type))

        FlowQueryList.Builder(UploadQueueEntity::class.java)
                .transact(true)
                .changeInTransaction(true)
                .modelQueriable(fc)
                .build()
                .let { flowQueryList ->
                    FlowManager.getDatabase(UploadDatabase::class.java).executeTransaction { db ->
                        flowQueryList.use { list ->
                            list.filter { entity ->
                                filenames.contains(FilenameUtils.getName(entity.path))
                            }.forEach { entity ->
                                entity.status = -1
                                FlowManager.getModelAdapter(UploadQueueEntity::class.java).save(entity, db)
                            }
                        }
                    }
                }
    }

    override fun deleteByType(type: Int) {
        // Only rows with auto set to true are targeted, so rows of this type with auto false are
        // left as they are.
        val autoCondition = UploadQueueEntity_Table.auto.eq(true)
        val typeCondition = UploadQueueEntity_Table.type.eq(type)

        val update = SQLite.delete().from(UploadQueueEntity::class.java)
                .where(typeCondition)
                .and(autoCondition)

        val count = update.count()
        Timber.d("Deleted %d entries of type %d", count, type)
    }

    override fun existsByHash(path: String): Boolean {
        // Matches on the exact path and only counts rows with status 2; the same path with any
        // other status gives false.
        val exists = SQLite.selectCountOf()
                .from(UploadQueueEntity::class)
                .where(UploadQueueEntity_Table.path.`is`(path))
                .and(UploadQueueEntity_Table.status.`is`(2))
                .count()

        return exists > 0
    }

    override fun addAll(items: List<UploadQueueEntity>) {
        // Saves every item in one transaction. Unlike add, this runs synchronously and leaves each
        // item's dateAdded as given.
        items.processInTransaction { item, db ->
            FlowManager.getModelAdapter(UploadQueueEntity::class.java).save(item, db)
        }
    }

    override fun findByHash(path: String): UploadQueueEntity? {
        // Matches on path regardless of status and returns null when no row matches.
        val result = SQLite.select() from
                UploadQueueEntity::class where
                UploadQueueEntity_Table.path.eq(path)

        return result.querySingle()
    }

    override fun commit(): Completable {
        // Nothing runs until the Completable is subscribed. It then deletes each row whose status
        // is not 0, 1 or 2, which includes statuses 10 and 11.
        return Completable.fromAction {
            SQLite.delete()
                    .from(UploadQueueEntity::class.java)
                    .where(UploadQueueEntity_Table.status.isNot(0))
                    .and(UploadQueueEntity_Table.status.isNot(1))
                    .and(UploadQueueEntity_Table.status.isNot(2))
                    .execute()
        }
    }

    override fun deleteByIds(toDelete: List<Long>) {
        // Rows are not deleted; each listed id gets status 5, and the number of updated rows is
        // logged.
        Timber.d("%d entries where marked as skipped",
                SQLite.update(UploadQueueEntity::class.java)
                        .set(UploadQueueEntity_Table.status.`is`(5))
                        .where(UploadQueueEntity_Table.id.`in`(toDelete))
                        .count())
    }
}
