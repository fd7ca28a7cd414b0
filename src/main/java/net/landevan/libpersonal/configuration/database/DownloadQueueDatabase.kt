/*
 * Holds one migration that widens the download queue table with progress and status integers and
 * three thumbnail text columns.
 */
package net.landevan.libpersonal.configuration.database

import com.raizlabs.android.dbflow.sql.SQLiteType
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration

import net.landevan.libpersonal.data.dao.DownloadQueueEntity

object DownloadQueueDatabase {
    class DownloadQueueMigration : AlterTableMigration<DownloadQueueEntity>(DownloadQueueEntity::class.java) {
        override fun onPreMigrate() {
            // Runs the base hook before queuing columns; the upload and media migrations skip this
            // call.
            super.onPreMigrate()

            addColumn(SQLiteType.INTEGER, "progress")
            addColumn(SQLiteType.INTEGER, "status")
            addColumn(SQLiteType.TEXT, "thumb")
            addColumn(SQLiteType.TEXT, "thumb_iv")
            addColumn(SQLiteType.TEXT, "thumb_adata")
        }
    }
}
