/*
 * Holds SmsEntity rows in the download queue database. enqueueItems bulk-saves a list in one
 * transaction without deleting earlier rows. getAll returns every queued row as a list, and
 * getCount reports how many there are.
 */
package net.landevan.libpersonal.features.sms.datasources

import com.raizlabs.android.dbflow.config.FlowManager
import com.raizlabs.android.dbflow.sql.language.SQLite
import com.raizlabs.android.dbflow.structure.database.transaction.FastStoreModelTransaction

import javax.inject.Inject

import net.landevan.libpersonal.configuration.database.DownloadQueueDatabase
import net.landevan.libpersonal.data.dao.SmsEntity

class RestoreDataSource @Inject constructor() {

    fun enqueueItems(items: List<SmsEntity>){
        FlowManager.getDatabase(DownloadQueueDatabase::class.java)
            .executeTransaction(
                FastStoreModelTransaction.saveBuilder(FlowManager.getModelAdapter(SmsEntity::class.java))
                .addAll(items).build())
    }

    fun getAll(): List<SmsEntity> = SQLite.select()
        .from(SmsEntity::class.java).flowQueryList()

    /**
     * The count comes from a SELECT COUNT query, so no rows are loaded to get it.
     */
    fun getCount(): Long = SQLite.selectCountOf().from(SmsEntity::class.java).count()
}
