package net.landevan.libpersonal.cache.repository.data.local

import m.a_2
import m.g_2

/**
 * Injection factory that builds the data source with its no-argument constructor and ignores the
 * container.
 */
class `LocalPhotoDataSourceImpl$$Factory` : a_2<LocalPhotoDataSourceImpl> {
    override fun a(): Boolean {
        return false
    }

    override fun b(): Boolean {
        return false
    }

    override fun b(container: g_2): g_2 {
        return container
    }

    /**
     * Every call returns a new instance; nothing is cached here.
     */
    override fun a(container: g_2): LocalPhotoDataSourceImpl {
        return LocalPhotoDataSourceImpl()
    }
}
