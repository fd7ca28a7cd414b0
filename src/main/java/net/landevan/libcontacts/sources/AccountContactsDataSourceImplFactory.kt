package net.landevan.libcontacts.sources

import m.a_2
import m.g_2
import net.landevan.libcommon.reactive.AppCoroutineDispatchers
import net.landevan.libcontacts.sources.db.RawContactInfoDao

/**
 * Builds the data source by resolving its DAO and dispatchers from the given container.
 */
class `AccountContactsDataSourceImpl$$Factory`() : a_2<AccountContactsDataSourceImpl> {

    override fun a(container: g_2): AccountContactsDataSourceImpl {
        val scope = b(container)
        val dao = scope.a(RawContactInfoDao::class.java)
        val dispatchers = scope.a(AppCoroutineDispatchers::class.java)

        return AccountContactsDataSourceImpl(dao, dispatchers)
    }

    override fun a(): Boolean {
        return false
    }

    /**
     * Resolves from the container passed in, with no child scope of its own.
     */
    override fun b(container: g_2): g_2 {
        return container
    }

    override fun b(): Boolean {
        return false
    }


}
