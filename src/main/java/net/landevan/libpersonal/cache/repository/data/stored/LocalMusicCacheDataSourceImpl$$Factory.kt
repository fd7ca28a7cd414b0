package net.landevan.libpersonal.cache.repository.data.stored

import m.a_2
import m.g_2

/**
 * Creates an instance with no dependencies; the scope is returned unchanged.
 */
class `LocalMusicCacheDataSourceImpl$$Factory` : a_2<LocalMusicCacheDataSourceImpl> {
    override fun a(scope: g_2) = LocalMusicCacheDataSourceImpl()
    override fun a(): Boolean = false
    override fun b(scope: g_2): g_2 = scope
    override fun b(): Boolean = false
}
