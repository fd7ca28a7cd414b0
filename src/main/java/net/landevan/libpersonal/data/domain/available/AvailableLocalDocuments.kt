package net.landevan.libpersonal.data.domain.available

import d.i.a.a.i.f.m_2
import d.i.a.a.i.f.s
import d.i.a.a.i.f.x

import net.landevan.libpersonal.cache.model.BackupSelection
import net.landevan.libpersonal.cache.model.BackupSelection_Table
import net.landevan.libpersonal.data.dao.LocalDocumentEntity
import net.landevan.libpersonal.data.dao.LocalDocumentEntity_Table
import net.landevan.libpersonal.features.content.IAvailableData

/**
 * Counts come from the local tables; selections are rows in the shared selection table with type
 * 4, which marks documents.
 */
class AvailableLocalDocuments : IAvailableData {

    /**
     * Counts every local document row, with no filter.
     */
    private val countQuery: x<LocalDocumentEntity> =
        s.b().a(LocalDocumentEntity::class.java)
            .a()
    /**
     * Sum of SIZE over all local documents; this is the size of everything available.
     */
    private val sizeQuery: x<LocalDocumentEntity> =
        s.a(m_2.c(LocalDocumentEntity_Table.SIZE))
            .a(LocalDocumentEntity::class.java)
            .a()
    /**
     * Counts only selection rows of type 4, so selections of other kinds are left out.
     */
    private val selectedQuery: x<BackupSelection> =
        s.b().a(BackupSelection::class.java)
            .a(BackupSelection_Table.type.d(4))
    /**
     * Sums sizes only for documents whose ID appears among type-4 selection entries, so a
     * selection whose document row is gone adds nothing.
     */
    private val selectionSizeQuery: x<LocalDocumentEntity> =
        s.a(m_2.c(LocalDocumentEntity_Table.SIZE))
            .a(LocalDocumentEntity::class.java)
            .a(
                LocalDocumentEntity_Table.ID.a(
                    s.a(BackupSelection_Table.entryId)
                        .a(BackupSelection::class.java)
                        .a(BackupSelection_Table.type.a(4))
                )
            )

    /**
     * Each getter runs its query again on every read, so callers off the main thread should cache
     * values they reuse.
     */
    override val fallbackCount: Long
        get() = countQuery.i()
    override val count: Long
        get() = selectedQuery.i()
    override fun size(): Long = sizeQuery.i()
    override val declaredSize: Long
        get() = selectionSizeQuery.i()

}
