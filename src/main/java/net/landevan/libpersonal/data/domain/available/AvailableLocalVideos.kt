package net.landevan.libpersonal.data.domain.available

import d.i.a.a.i.f.m_2
import d.i.a.a.i.f.s
import d.i.a.a.i.f.x

import net.landevan.libpersonal.cache.model.BackupSelection
import net.landevan.libpersonal.cache.model.BackupSelection_Table
import net.landevan.libpersonal.data.dao.LocalVideoEntity
import net.landevan.libpersonal.data.dao.LocalVideoEntity_Table
import net.landevan.libpersonal.features.content.IAvailableData

/**
 * Same pattern as documents, but selection rows of type 2 mark videos.
 */
class AvailableLocalVideos : IAvailableData {

    /**
     * Counts every local video row.
     */
    private val countQuery: x<LocalVideoEntity> =
        s.b().a(LocalVideoEntity::class.java)
            .a()
    /**
     * Sum of size over all local videos.
     */
    private val sizeQuery: x<LocalVideoEntity> =
        s.a(m_2.c(LocalVideoEntity_Table.size))
            .a(LocalVideoEntity::class.java)
            .a()
    /**
     * Counts only selection rows of type 2.
     */
    private val selectedQuery: x<BackupSelection> =
        s.b().a(BackupSelection::class.java)
            .a(BackupSelection_Table.type.d(2))
    /**
     * Sums size for videos whose id is among type-2 selection entries; orphaned selections add
     * nothing.
     */
    private val selectionSizeQuery: x<LocalVideoEntity> =
        s.a(m_2.c(LocalVideoEntity_Table.size))
            .a(LocalVideoEntity::class.java)
            .a(
                LocalVideoEntity_Table.id.a(
                    s.a(BackupSelection_Table.entryId)
                        .a(BackupSelection::class.java)
                        .a(BackupSelection_Table.type.a(2))
                )
            )

    /**
     * Each read runs its query again, so values reflect the database at the time of access.
     */
    override val fallbackCount: Long
        get() = countQuery.i()
    override val count: Long
        get() = selectedQuery.i()
    override fun size(): Long = sizeQuery.i()
    override val declaredSize: Long
        get() = selectionSizeQuery.i()

}
