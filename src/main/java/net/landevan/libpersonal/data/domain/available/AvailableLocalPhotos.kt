package net.landevan.libpersonal.data.domain.available

import d.i.a.a.i.f.m_2
import d.i.a.a.i.f.s
import d.i.a.a.i.f.x

import net.landevan.libpersonal.cache.model.BackupSelection
import net.landevan.libpersonal.cache.model.BackupSelection_Table
import net.landevan.libpersonal.data.dao.LocalPhotoEntity
import net.landevan.libpersonal.data.dao.LocalPhotoEntity_Table
import net.landevan.libpersonal.features.content.IAvailableData

/**
 * Same pattern as documents, but selection rows of type 1 mark photos.
 */
class AvailableLocalPhotos : IAvailableData {

    /**
     * Counts every local photo row.
     */
    private val countQuery: x<LocalPhotoEntity> =
        s.b().a(LocalPhotoEntity::class.java)
            .a()
    /**
     * Sum of photoSize over all local photos.
     */
    private val sizeQuery: x<LocalPhotoEntity> =
        s.a(m_2.c(LocalPhotoEntity_Table.photoSize))
            .a(LocalPhotoEntity::class.java)
            .a()
    /**
     * Counts only selection rows of type 1.
     */
    private val selectedQuery: x<BackupSelection> =
        s.b().a(BackupSelection::class.java)
            .a(BackupSelection_Table.type.d(1))
    /**
     * Sums photoSize for photos whose photoId is among type-1 selection entries; orphaned
     * selections add nothing.
     */
    private val selectionSizeQuery: x<LocalPhotoEntity> =
        s.a(m_2.c(LocalPhotoEntity_Table.photoSize))
            .a(LocalPhotoEntity::class.java)
            .a(
                LocalPhotoEntity_Table.photoId.a(
                    s.a(BackupSelection_Table.entryId)
                        .a(BackupSelection::class.java)
                        .a(BackupSelection_Table.type.a(1))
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
