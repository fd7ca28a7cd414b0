/*
 * A DBFlow table in CacheDatabase whose rows are delete-queue entries, each holding nullable file,
 * hash and filename strings.
 */
package net.landevan.libpersonal.features.content.delete

import com.raizlabs.android.dbflow.annotation.Column
import com.raizlabs.android.dbflow.annotation.PrimaryKey
import com.raizlabs.android.dbflow.annotation.Table

import net.landevan.libpersonal.cache.db.CacheDatabase
import net.landevan.libpersonal.data.dao.DataEntity

@Table(database = CacheDatabase::class)
class DeleteFile : DataEntity {

    /**
     * With autoincrement, the default of 0 lets the database assign the id when the row is first
     * inserted.
     */
    @PrimaryKey(autoincrement = true)
    @Column
    var id: Long = 0

    @Column
    var file: String? = null

    @Column
    var hash: String? = null

    @Column
    var filename: String? = null
}
