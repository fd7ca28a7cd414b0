/*
 * Computes the IAvailableData figures for local documents with DBFlow queries over
 * LocalDocumentEntity and over the BackupSelection rows whose type is 4. Each query is built once
 * per instance and run again on every read, so the values track the tables at that moment and
 * every access goes to the database.
 */
package net.landevan.libpersonal.data.domain.available

import com.raizlabs.android.dbflow.sql.language.Method
import com.raizlabs.android.dbflow.sql.language.SQLite
import com.raizlabs.android.dbflow.sql.language.Where

import net.landevan.libpersonal.cache.model.BackupSelection
import net.landevan.libpersonal.cache.model.BackupSelection_Table
import net.landevan.libpersonal.data.dao.LocalDocumentEntity
import net.landevan.libpersonal.data.dao.LocalDocumentEntity_Table
import net.landevan.libpersonal.features.content.IAvailableData

class AvailableLocalDocuments : IAvailableData {

    private val countQuery: Where<LocalDocumentEntity> =
        SQLite.selectCountOf().from(LocalDocumentEntity::class.java)
            .where()
    private val sizeQuery: Where<LocalDocumentEntity> =
        SQLite.select(Method.sum(LocalDocumentEntity_Table.SIZE))
            .from(LocalDocumentEntity::class.java)
            .where()
    private val selectedQuery: Where<BackupSelection> =
        SQLite.selectCountOf().from(BackupSelection::class.java)
            .where(BackupSelection_Table.type.`is`(4))
    /**
     * Sums SIZE only for documents whose ID is the entryId of a type-4 selection. For example,
     * entryIds 10, 11 and 99, with documents 10 (size 100) and 11 (size 50), give a declaredCount
     * of 3 but a declaredSize of 150.
     */
    private val selectionSizeQuery: Where<LocalDocumentEntity> =
        SQLite.select(Method.sum(LocalDocumentEntity_Table.SIZE))
            .from(LocalDocumentEntity::class.java)
            .where(
                LocalDocumentEntity_Table.ID.`in`(
                    SQLite.select(BackupSelection_Table.entryId)
                        .from(BackupSelection::class.java)
                        .where(BackupSelection_Table.type.eq(4))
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
