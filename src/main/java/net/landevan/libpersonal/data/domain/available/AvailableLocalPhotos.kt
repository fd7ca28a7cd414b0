/*
 * Computes photo figures from DBFlow queries over LocalPhotoEntity and over the BackupSelection
 * rows whose type is 1. Each query is built once per instance and re-run on every read, so the
 * results follow the current tables.
 */
package net.landevan.libpersonal.data.domain.available

import com.raizlabs.android.dbflow.sql.language.Method
import com.raizlabs.android.dbflow.sql.language.SQLite
import com.raizlabs.android.dbflow.sql.language.Where

import net.landevan.libpersonal.cache.model.BackupSelection
import net.landevan.libpersonal.cache.model.BackupSelection_Table
import net.landevan.libpersonal.data.dao.LocalPhotoEntity
import net.landevan.libpersonal.data.dao.LocalPhotoEntity_Table
import net.landevan.libpersonal.features.content.IAvailableData

class AvailableLocalPhotos : IAvailableData {

    private val countQuery: Where<LocalPhotoEntity> =
        SQLite.selectCountOf().from(LocalPhotoEntity::class.java)
            .where()
    private val sizeQuery: Where<LocalPhotoEntity> =
        SQLite.select(Method.sum(LocalPhotoEntity_Table.photoSize))
            .from(LocalPhotoEntity::class.java)
            .where()
    private val selectedQuery: Where<BackupSelection> =
        SQLite.selectCountOf().from(BackupSelection::class.java)
            .where(BackupSelection_Table.type.`is`(1))
    /**
     * Sums photoSize only for photos whose photoId is the entryId of a type-1 selection. For
     * example, selections for 5 and 6, with only photo 5 present at size 2000, give a
     * declaredCount of 2 and a declaredSize of 2000.
     */
    private val selectionSizeQuery: Where<LocalPhotoEntity> =
        SQLite.select(Method.sum(LocalPhotoEntity_Table.photoSize))
            .from(LocalPhotoEntity::class.java)
            .where(
                LocalPhotoEntity_Table.photoId.`in`(
                    SQLite.select(BackupSelection_Table.entryId)
                        .from(BackupSelection::class.java)
                        .where(BackupSelection_Table.type.eq(1))
                )
            )

    override val fallbackCount: Long
        get() = countQuery.count()
    override val declaredCount: Long
        get() = selectedQuery.count()
    /**
     * The SUM is read back through count(), the same call that the counting queries use.
     */
    override fun size(): Long = sizeQuery.count()
    override val declaredSize: Long
        get() = selectionSizeQuery.count()

}
