/*
 * Holds a name constant and three migrations that add columns to the upload queue table, one of
 * which adds five columns at once.
 */
package net.landevan.libpersonal.configuration.database

import com.raizlabs.android.dbflow.sql.SQLiteType
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration

import net.landevan.libpersonal.data.dao.UploadQueueEntity

object UploadDatabase {
    /**
     * Because this is a const val, it can be used as an annotation argument as well as at runtime.
     */
    const val NAME = "upload_queue"

    class UploadTableMigration : AlterTableMigration<UploadQueueEntity>(UploadQueueEntity::class.java) {
        override fun onPreMigrate() {
            addColumn(SQLiteType.INTEGER, "type")
        }
    }

    class UploadTableMigration3 : AlterTableMigration<UploadQueueEntity>(UploadQueueEntity::class.java) {
        override fun onPreMigrate() {
            addColumn(SQLiteType.INTEGER, "overwrite")
        }
    }

    /**
     * Adds five INTEGER columns; existing rows get NULL in each of them because no default is
     * given.
     */
    class UploadTableMigration4 : AlterTableMigration<UploadQueueEntity>(UploadQueueEntity::class.java) {
        override fun onPreMigrate() {
            addColumn(SQLiteType.INTEGER, "date_taken")
            addColumn(SQLiteType.INTEGER, "local_id")
            addColumn(SQLiteType.INTEGER, "progress")
            addColumn(SQLiteType.INTEGER, "status")
            addColumn(SQLiteType.INTEGER, "auto")
        }
    }
}
