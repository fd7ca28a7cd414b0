/*
 * Computes music figures from DBFlow queries over LocalMusicEntity and over the BackupSelection
 * rows whose type is 3. The queries are built once per instance and run again on each read. size()
 * and declaredSize read a SUM of musicSize through count(), the same call that the counting
 * queries use.
 */
package net.landevan.libpersonal.data.domain.available

import com.raizlabs.android.dbflow.sql.language.Method
import com.raizlabs.android.dbflow.sql.language.SQLite
import com.raizlabs.android.dbflow.sql.language.Where

import net.landevan.libpersonal.cache.model.BackupSelection
import net.landevan.libpersonal.cache.model.BackupSelection_Table
import net.landevan.libpersonal.data.dao.LocalMusicEntity
import net.landevan.libpersonal.data.dao.LocalMusicEntity_Table
import net.landevan.libpersonal.features.content.IAvailableData

class AvailableLocalMusic : IAvailableData {

    private val countQuery: Where<LocalMusicEntity> =
        SQLite.selectCountOf().from(LocalMusicEntity::class.java)
            .where()
    private val sizeQuery: Where<LocalMusicEntity> =
        SQLite.select(Method.sum(LocalMusicEntity_Table.musicSize))
            .from(LocalMusicEntity::class.java)
            .where()
    private val selectedQuery: Where<BackupSelection> =
        SQLite.selectCountOf().from(BackupSelection::class.java)
            .where(
                BackupSelection_Table.type.`is`(3)
            )
    /**
     * Matches on musicId through an IN subquery. A type-3 selection whose entryId matches no music
     * row adds to declaredCount but adds nothing here. An entryId listed twice counts twice in
     * declaredCount but adds its size only once here.
     */
    private val selectionSizeQuery: Where<LocalMusicEntity> =
        SQLite.select(Method.sum(LocalMusicEntity_Table.musicSize))
            .from(LocalMusicEntity::class.java)
            .where(
                LocalMusicEntity_Table.musicId.`in`(
                    SQLite.select(BackupSelection_Table.entryId)
                        .from(BackupSelection::class.java)
                        .where(BackupSelection_Table.type.eq(3))
                )
            )

    // 全部音乐
    override val fallbackCount: Long
        get() = countQuery.count()

    override val declaredCount: Long
        get() = selectedQuery.count()

    override fun size(): Long = sizeQuery.count()
    override val declaredSize: Long
        get() = selectionSizeQuery.count()

}
