package net.landevan.libpersonal.configuration.database

import d.i.a.a.i.d_2
import d.i.a.a.i.g.a_2

import net.landevan.libpersonal.data.dao.DownloadQueueEntity

object DownloadQueueDatabase {
    class DownloadQueueMigration : a_2<DownloadQueueEntity>(DownloadQueueEntity::class.java) {
        override fun b() {
            // The base migration step runs first, before these extra columns are added.
            super.b()

            a(d_2.INTEGER, "progress")
            a(d_2.INTEGER, "status")
            a(d_2.TEXT, "thumb")
            a(d_2.TEXT, "thumb_iv")
            // These three thumb columns store the thumbnail and its iv and aData values, matching
            // the thumb fields of the entity.
            a(d_2.TEXT, "thumb_adata")
        }
    }
}
