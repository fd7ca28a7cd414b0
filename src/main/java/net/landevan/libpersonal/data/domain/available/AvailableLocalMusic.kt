package net.landevan.libpersonal.data.domain.available

import d.i.a.a.i.f.m_2
import d.i.a.a.i.f.s
import d.i.a.a.i.f.x

import net.landevan.libpersonal.cache.model.BackupSelection
import net.landevan.libpersonal.cache.model.BackupSelection_Table
import net.landevan.libpersonal.data.dao.LocalMusicEntity
import net.landevan.libpersonal.data.dao.LocalMusicEntity_Table
import net.landevan.libpersonal.features.content.IAvailableData

/**
 * Same pattern as documents, but selection rows of type 3 mark music.
 */
class AvailableLocalMusic : IAvailableData {

    /**
     * Counts every local music row.
     */
    private val countQuery: x<LocalMusicEntity> =
        s.b().a(LocalMusicEntity::class.java)
            .a()
    /**
     * Sum of musicSize over all local music.
     */
    private val sizeQuery: x<LocalMusicEntity> =
        s.a(m_2.c(LocalMusicEntity_Table.musicSize))
            .a(LocalMusicEntity::class.java)
            .a()
    /**
     * Counts only selection rows of type 3.
     */
    private val selectedQuery: x<BackupSelection> =
        s.b().a(BackupSelection::class.java)
            .a(
                BackupSelection_Table.type.d(3)
            )
    /**
     * Sums musicSize for music whose musicId is among type-3 selection entries; selections without
     * a matching row add nothing.
     */
    private val selectionSizeQuery: x<LocalMusicEntity> =
        s.a(m_2.c(LocalMusicEntity_Table.musicSize))
            .a(LocalMusicEntity::class.java)
            .a(
                LocalMusicEntity_Table.musicId.a(
                    s.a(BackupSelection_Table.entryId)
                        .a(BackupSelection::class.java)
                        .a(BackupSelection_Table.type.a(3))
                )
            )

    // 全部音乐
    override val fallbackCount: Long
        get() = countQuery.i()

    /**
     * Queries run again on every read; none of these values are cached.
     */
    override val count: Long
        get() = selectedQuery.i()

    override fun size(): Long = sizeQuery.i()
    override val declaredSize: Long
        get() = selectionSizeQuery.i()

}
