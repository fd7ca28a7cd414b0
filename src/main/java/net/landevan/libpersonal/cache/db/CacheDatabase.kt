/*
 * Defines DBFlow schema migrations for the cache database. One drops a stale table, one rebuilds
 * four media metadata tables from their current model definitions, and two add integer columns to
 * the devices table. The shared drop-and-recreate helper discards every row of the table it is
 * given.
 */
package net.landevan.libpersonal.cache.db

import com.raizlabs.android.dbflow.config.FlowManager
import com.raizlabs.android.dbflow.sql.SQLiteType
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration
import com.raizlabs.android.dbflow.sql.migration.BaseMigration
import com.raizlabs.android.dbflow.structure.ModelAdapter
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper
import timber.log.Timber
import net.landevan.libpersonal.cache.model.RemoteDocumentEntity
import net.landevan.libpersonal.cache.model.RemoteMusicEntity
import net.landevan.libpersonal.cache.model.RemotePhotoEntity
import net.landevan.libpersonal.cache.model.RemoteVideoEntity
import net.landevan.libpersonal.data.dao.DataEntity
import net.landevan.libpersonal.features.devices.DeviceEntity

/**
 * Database holding information on cached media information and extracted metadata.
 */
object CacheDatabase {

    fun <T : DataEntity> dropAndRecreateTable(database: DatabaseWrapper, adapter: ModelAdapter<T>) {
        // Dropping first means the adapter's creation query builds the table from the current
        // model, so both the old schema and all existing rows are gone.
        database.execSQL("DROP TABLE IF EXISTS ${adapter.tableName}")
        database.execSQL(adapter.creationQuery)
    }

    class CacheEntryTableDeleteMigration : BaseMigration() {
        override fun migrate(database: DatabaseWrapper) {
            // IF EXISTS makes this a no-op when the table is already absent, so databases that
            // never had it migrate without error.
            database.execSQL("DROP TABLE IF EXISTS updated")
        }
    }

    /**
     * Drops and recreates the cache metadata tables.
     */
    class RecreateCacheDataTables : BaseMigration() {
        override fun migrate(database: DatabaseWrapper) {
            Timber.d("Recreating cache metadata tables")
            // Each table is rebuilt on its own, and all cached rows in these four tables are lost.
            dropAndRecreateTable(database, FlowManager.getModelAdapter(RemotePhotoEntity::class.java))
            dropAndRecreateTable(database, FlowManager.getModelAdapter(RemoteVideoEntity::class.java))
            dropAndRecreateTable(database, FlowManager.getModelAdapter(RemoteMusicEntity::class.java))
            dropAndRecreateTable(database, FlowManager.getModelAdapter(RemoteDocumentEntity::class.java))
        }
    }

    /**
     * Adds the type column to the Devices table
     */
    class AddDeviceTypeMigration : AlterTableMigration<DeviceEntity>(DeviceEntity::class.java) {
        override fun onPreMigrate() {
            // The column is queued here and applied by the base migration as an ADD COLUMN, so
            // existing rows hold NULL in it.
            addColumn(SQLiteType.INTEGER, "type")
        }
    }

    /**
     * Adds the date added on device column to the Devices table
     */
    class AddDateAddedOnDeviceMigration : AlterTableMigration<DeviceEntity>(DeviceEntity::class.java) {
        override fun onPreMigrate() {
            addColumn(SQLiteType.INTEGER, "date_added")
        }
    }
}
