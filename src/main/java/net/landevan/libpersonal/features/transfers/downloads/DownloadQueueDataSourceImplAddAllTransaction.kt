package net.landevan.libpersonal.features.transfers.downloads

import com.raizlabs.android.dbflow.config.FlowManager
import d.i.a.a.j.m.i_2
import d.i.a.a.j.m.m.d_2
import net.landevan.libpersonal.data.dao.DownloadQueueEntity

class DownloadQueueDataSourceImplAddAllTransaction : d_2 {

    /**
     * This must be set before the transaction runs, or accessing it throws.
     */
    lateinit var items: Collection<DownloadQueueEntity>
    /**
     * Every item in the batch gets the same timestamp as both its batch id and its date added.
     */
    var timestamp = 0L

    override fun a(db: i_2) {
        items.forEach { item ->
            item.batchId = timestamp
            item.dateAdded = timestamp
            FlowManager.d(DownloadQueueEntity::class.java).d(item, db)
        }
    }
}
