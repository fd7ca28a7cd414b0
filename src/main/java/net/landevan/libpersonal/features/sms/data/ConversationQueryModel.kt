/*
 * Holds one result row of CacheSmsSource.getConversations: per-address message count, chosen body,
 * address and display name. Its field names match the aliases and columns that query selects.
 */
package net.landevan.libpersonal.features.sms.data

import com.raizlabs.android.dbflow.annotation.Column
import com.raizlabs.android.dbflow.annotation.QueryModel
import com.raizlabs.android.dbflow.structure.BaseQueryModel

import net.landevan.libpersonal.cache.db.CacheDatabase

@QueryModel(database = CacheDatabase::class)
class ConversationQueryModel: BaseQueryModel() {

    @Column
    var messages: Long = 0
    @Column
    var lastConversation: String? = null
    @Column
    var address: String? = null
    @Column
    var displayName: String? = null
}
