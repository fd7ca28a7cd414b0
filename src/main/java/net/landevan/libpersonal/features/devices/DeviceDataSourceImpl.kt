/*
 * Reads and writes DeviceEntity rows in the cache database through DBFlow queries and
 * transactions. Reads return plain lists or wrap flow query lists in DataList. upsertAll splits
 * incoming entities into new and already-stored ones and gives the stored ones their existing row
 * ids by uuid. It then saves the new ones and updates the stored ones in two separate
 * transactions.
 */
package net.landevan.libpersonal.features.devices

import com.raizlabs.android.dbflow.config.DatabaseDefinition
import com.raizlabs.android.dbflow.config.FlowManager
import com.raizlabs.android.dbflow.sql.language.SQLite
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper
import com.raizlabs.android.dbflow.structure.database.transaction.FastStoreModelTransaction
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction

import io.reactivex.Single

import javax.inject.Inject

import timber.log.Timber

import net.landevan.libcommon.checks.failUnexpected
import net.landevan.libpersonal.cache.db.CacheDatabase
import net.landevan.libpersonal.features.content.DataList

class DeviceDataSourceImpl @Inject constructor() : DeviceDataSource {

  override fun deleteById(id: Long) {
    // executeUpdateDelete returns the number of rows removed, which is 0 when no row has this id.
    val deleted = SQLite.delete().from(DeviceEntity::class.java)
        .where(DeviceEntity_Table.id.eq(id))
        .executeUpdateDelete()
    Timber.d("Deleted $deleted device entries")
  }

  override fun getAllAsync(): Single<List<DeviceEntity>> {
    // The query runs when the Single is subscribed, on the subscribing thread, not when this
    // method is called.
    return Single.fromCallable { getAll() }
  }

  override fun getAll(): List<DeviceEntity> {
    return SQLite.select().from(DeviceEntity::class.java).queryList()
  }

  override fun getAllData(): DataList<DeviceEntity> {
    return DataList(SQLite.select().from(DeviceEntity::class.java).flowQueryList())
  }

  override fun isEmpty(): Boolean {
    return SQLite.selectCountOf().from(DeviceEntity::class.java).count() == 0L
  }

  override fun getDataByIds(ids: List<Long>): DataList<DeviceEntity> =
      DataList(SQLite.select().from(DeviceEntity::class.java).where(DeviceEntity_Table.id.`in`(ids)).flowQueryList())

  /**
   * Deletes each entity in items with the model adapter on the transaction's database. items must
   * be assigned before execute runs, since it is lateinit.
   */
  private class Remove : ITransaction {
    lateinit var items: List<DeviceEntity>

    override fun execute(db: DatabaseWrapper) {
      items.forEach { FlowManager.getModelAdapter(DeviceEntity::class.java).delete(it, db) }
    }
  }

  override fun upsertAll(items: List<DeviceEntity>) {
    val allDevices = getAll()
    // Membership uses DeviceEntity equality against every stored row. An item equal to a stored
    // one is treated as an update, and the rest are inserted.
    val deviceEntities = items.filter { !allDevices.contains(it) }.toList()
    val oldDeviceEntities = items.filter { allDevices.contains(it) }.toMutableList()

    // Each stored match takes the id of the stored row with the same uuid, so the later update
    // writes to that row rather than creating a new one. A missing uuid goes to failUnexpected.
    oldDeviceEntities.forEach { olderDeviceEntity ->
      allDevices.firstOrNull { newDeviceEntity ->
        newDeviceEntity.uuid == olderDeviceEntity.uuid
      }?.let { newDeviceEntity ->
        olderDeviceEntity.id = newDeviceEntity.id
      } ?: failUnexpected("there should be at least on match")
    }

    val modelAdapter = FlowManager.getModelAdapter(DeviceEntity::class.java)
    val modelSaver = FastStoreModelTransaction.saveBuilder(modelAdapter)
        .addAll(deviceEntities)
        .build()

    val database: DatabaseDefinition = FlowManager.getDatabase(CacheDatabase::class.java)

    // New entities are saved first, then stored ones are updated in a second transaction.
    database.executeTransaction(modelSaver)
    database.executeTransaction(ITransaction { db ->
      oldDeviceEntities.forEach { entity -> FlowManager.getModelAdapter(DeviceEntity::class.java).update(entity, db) }
    })

    Timber.d("${deviceEntities.size} new devices have been added")
    Timber.d("${oldDeviceEntities.size} devices updated")
  }
}
