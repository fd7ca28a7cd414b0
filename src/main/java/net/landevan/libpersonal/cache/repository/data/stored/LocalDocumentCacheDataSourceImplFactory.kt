package net.landevan.libpersonal.cache.repository.data.stored

import m.a_2
import m.g_2

class LocalDocumentCacheDataSourceImplFactory : a_2<LocalDocumentCacheDataSourceImpl> {
    /**
     * Every request makes a new instance; the container is not used.
     */
    override fun a(container: g_2): LocalDocumentCacheDataSourceImpl {
        return LocalDocumentCacheDataSourceImpl()
    }

    override fun a(): Boolean {
        return false
    }

    override fun b(container: g_2): g_2 {
        return container
    }

    override fun b(): Boolean {
        return false
    }
}
