package net.landevan.libpersonal.configuration.database

import d.i.a.a.i.d_2
import d.i.a.a.i.g.a_2

import net.landevan.libpersonal.data.dao.UploadQueueEntity

object UploadDatabase {
    class UploadTableMigration : a_2<UploadQueueEntity>(UploadQueueEntity::class.java) {
        override fun b() {
            a(d_2.INTEGER, "type")
        }
    }

    /**
     * Each migration class adds its own columns; overwrite is stored as an INTEGER.
     */
    class UploadTableMigration3 : a_2<UploadQueueEntity>(UploadQueueEntity::class.java) {
        override fun b() {
            a(d_2.INTEGER, "overwrite")
        }
    }

    /**
     * Adds the progress, status and auto-upload columns together, along with date_taken and
     * local_id.
     */
    class UploadTableMigration4 : a_2<UploadQueueEntity>(UploadQueueEntity::class.java) {
        override fun b() {
            a(d_2.INTEGER, "date_taken")
            a(d_2.INTEGER, "local_id")
            a(d_2.INTEGER, "progress")
            a(d_2.INTEGER, "status")
            a(d_2.INTEGER, "auto")
        }
    }
}
