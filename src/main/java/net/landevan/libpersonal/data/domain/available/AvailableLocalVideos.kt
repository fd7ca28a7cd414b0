/*
 * Computes video figures from DBFlow queries over LocalVideoEntity and over the BackupSelection
 * rows whose type is 2. The queries are built once per instance and run again each time a member
 * is read.
 */
package net.landevan.libpersonal.data.domain.available

import com.raizlabs.android.dbflow.sql.language.Method
import com.raizlabs.android.dbflow.sql.language.SQLite
import com.raizlabs.android.dbflow.sql.language.Where

import net.landevan.libpersonal.cache.model.BackupSelection
import net.landevan.libpersonal.cache.model.BackupSelection_Table
import net.landevan.libpersonal.data.dao.LocalVideoEntity
import net.landevan.libpersonal.data.dao.LocalVideoEntity_Table
import net.landevan.libpersonal.features.content.IAvailableData

class AvailableLocalVideos : IAvailableData {

    private val countQuery: Where<LocalVideoEntity> =
        SQLite.selectCountOf().from(LocalVideoEntity::class.java)
            .where()
    private val sizeQuery: Where<LocalVideoEntity> =
        SQLite.select(Method.sum(LocalVideoEntity_Table.size))
            .from(LocalVideoEntity::class.java)
            .where()
    /**
     * Counts selection rows rather than matching videos, so the result can differ from the set of
     * rows summed in selectionSizeQuery.
     */
    private val selectedQuery: Where<BackupSelection> =
        SQLite.selectCountOf().from(BackupSelection::class.java)
            .where(BackupSelection_Table.type.`is`(2))
    /**
     * Limits the size sum to videos whose id is among the entryIds of type-2 selections. Because
     * IN only tests membership, entryIds 7 and 7 with video 7 at size 300 give a declaredCount of
     * 2 and a declaredSize of 300.
     */
    private val selectionSizeQuery: Where<LocalVideoEntity> =
        SQLite.select(Method.sum(LocalVideoEntity_Table.size))
            .from(LocalVideoEntity::class.java)
            .where(
                LocalVideoEntity_Table.id.`in`(
                    SQLite.select(BackupSelection_Table.entryId)
                        .from(BackupSelection::class.java)
                        .where(BackupSelection_Table.type.eq(2))
                )
            )

    override val fallbackCount: Long
        get() = countQuery.count()
    override val declaredCount: Long
        get() = selectedQuery.count()
    override fun size(): Long = sizeQuery.count()
    override val declaredSize: Long
        get() = selectionSizeQuery.count()

}
