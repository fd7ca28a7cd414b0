package net.landevan.libpersonal.cache.repository.data

import m.a_2
import m.g_2
import net.landevan.libcommon.reactive.AppRxSchedulers

/**
 * Builds the data source with schedulers resolved from the given container; no scope or singleton
 * handling is applied.
 */
class `SelectionDataSourceImpl$$Factory` : a_2<SelectionDataSourceImpl> {
    override fun a(container: g_2): SelectionDataSourceImpl {
        val targetScope = b(container)
        return SelectionDataSourceImpl(targetScope.a(AppRxSchedulers::class.java))
    }

    override fun a(): Boolean = false

    override fun b(container: g_2): g_2 = container

    override fun b(): Boolean = false
}
