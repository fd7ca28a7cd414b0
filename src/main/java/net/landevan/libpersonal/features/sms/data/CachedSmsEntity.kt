/*
 * Table row in the cache database for one SMS message: address, display name, body, timestamps,
 * read flag and source device. CacheSmsSource rewrites these rows wholesale and groups them by
 * address for conversation summaries.
 */
package net.landevan.libpersonal.features.sms.data

import com.raizlabs.android.dbflow.annotation.Column
import com.raizlabs.android.dbflow.annotation.PrimaryKey
import com.raizlabs.android.dbflow.annotation.Table

import net.landevan.libpersonal.cache.db.CacheDatabase
import net.landevan.libpersonal.data.dao.DataEntity

@Table(database = CacheDatabase::class)
class CachedSmsEntity: DataEntity {

    /**
     * Declared without autoincrement, so each row's key is whatever the caller set.
     */
    @PrimaryKey
    var id: Long = 0
    @Column
    var key: String? = null
    @Column
    var address: String? = null
    @Column
    var displayName: String? = null
    @Column
    var type: Int = 0
    @Column
    var body: String? = null
    @Column
    var date: Long = 0
    @Column
    var dateSent: Long = 0
    @Column
    var read: Int = 0
    @Column
    var subject: String? = null
    @Column
    var device: String? = null
}
