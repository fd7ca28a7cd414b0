/*
 * Reads and rewrites the cached SMS table in the cache database through DBFlow queries.
 * replaceMessages deletes every row, then bulk-saves the new list in one transaction. getAll,
 * getConversations and getSmsKeys wrap their query in an RxJava source that runs only on
 * subscription and emits a single list. getAddresses instead queries at once on the calling
 * thread.
 */
package net.landevan.libpersonal.features.sms.datasources

import com.raizlabs.android.dbflow.config.FlowManager
import com.raizlabs.android.dbflow.sql.language.Method
import com.raizlabs.android.dbflow.sql.language.SQLite
import com.raizlabs.android.dbflow.structure.database.transaction.FastStoreModelTransaction

import io.reactivex.Observable
import io.reactivex.Single

import javax.inject.Inject

import net.landevan.libpersonal.cache.db.CacheDatabase
import net.landevan.libpersonal.features.sms.data.CachedSmsEntity
import net.landevan.libpersonal.features.sms.data.CachedSmsEntity_Table
import net.landevan.libpersonal.features.sms.data.ConversationQueryModel

class CacheSmsSource @Inject constructor() {

    fun replaceMessages(messages: List<CachedSmsEntity>){
        // clears the cached messages before storing the new ones
        SQLite.delete().from(CachedSmsEntity::class.java).execute()
        // The delete above runs outside this transaction. An empty list therefore leaves the table
        // empty.
        FlowManager.getDatabase(CacheDatabase::class.java).executeTransaction(
            FastStoreModelTransaction.saveBuilder(
                FlowManager.getModelAdapter(
                    CachedSmsEntity::class.java
                )
            ).addAll(messages).build())
    }

    fun getAddresses(): List<String>{

        // Distinct applies to the address column alone. mapNotNull drops rows whose address is
        // null, so the result can be shorter than the number of distinct values.
        return SQLite.select(CachedSmsEntity_Table.addressColumn)
            .distinct()
            .from(CachedSmsEntity::class.java)
            .flowQueryList()
            .mapNotNull {
                it.address
            }

    }

    /**
     * The query runs on whichever thread subscribes. It emits one full list and then completes, so
     * each subscription re-reads the table.
     */
    fun getAll(): Observable<List<CachedSmsEntity>> =
        Observable.create<List<CachedSmsEntity>> { emitter ->
            emitter.onNext(SQLite.select().from(CachedSmsEntity::class.java).queryList())
            emitter.onComplete()
        }

    /**
     * One row per address via groupBy; body and displayName come from the row holding the group's
     * max date, so they belong to the newest message of the address.
     */
    fun getConversations(): Observable<List<ConversationQueryModel>> =
        Observable.create<List<ConversationQueryModel>> { emitter ->
            val list = SQLite.select(
                Method.count(CachedSmsEntity_Table.addressColumn)
                    .`as`("messages"), CachedSmsEntity_Table.addressColumn, CachedSmsEntity_Table.bodyColumn.`as`("lastConversation"), CachedSmsEntity_Table.displayNameColumn,
                Method.max(CachedSmsEntity_Table.dateColumn).`as`("lastDate"))
                .distinct()
                .from(CachedSmsEntity::class.java)
                .orderBy(CachedSmsEntity_Table.dateColumn, false)
                .groupBy(CachedSmsEntity_Table.addressColumn)
                .queryCustomList(ConversationQueryModel::class.java)

            emitter.onNext(list)
            emitter.onComplete()
        }


    /**
     * fromCallable defers the query until subscription and emits its result as the single value.
     * Null keys are filtered out, so three distinct rows with one null key yield two strings.
     */
    fun getSmsKeys(): Single<List<String>> =
        Single.fromCallable {
            SQLite.select(CachedSmsEntity_Table.keyColumn)
                .distinct()
                .from(CachedSmsEntity::class.java)
                .queryList()
                .mapNotNull {
                    it.key
                }
        }
}
