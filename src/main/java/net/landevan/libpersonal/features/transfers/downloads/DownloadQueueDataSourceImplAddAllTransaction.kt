/*
 * Saves a collection of queue rows inside one DBFlow transaction, giving each row the same
 * timestamp as batch id and date before saving it. items is lateinit and must be set before
 * execute runs, and timestamp stays 0 if never set.
 */
package net.landevan.libpersonal.features.transfers.downloads

import com.raizlabs.android.dbflow.config.FlowManager
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction
import net.landevan.libpersonal.data.dao.DownloadQueueEntity

class DownloadQueueDataSourceImplAddAllTransaction : ITransaction {

    lateinit var items: Collection<DownloadQueueEntity>
    var timestamp = 0L

    override fun execute(db: DatabaseWrapper) {
        items.forEach { item ->
            item.batchId = timestamp
            item.dateAdded = timestamp
            FlowManager.getModelAdapter(DownloadQueueEntity::class.java).save(item, db)
        }
    }
}
