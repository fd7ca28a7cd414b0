package net.landevan.libapi.restore

import m.a_2
import m.g_2
import net.landevan.libcommon.network.Endpoint
import okhttp3.OkHttpClient

/**
 * Builds DownloaderImpl from the scope, taking the OkHttpClient bound under the Download qualifier
 * name.
 */
class `DownloaderImpl$$Factory` : a_2<DownloaderImpl> {

    override fun a(scopeContainer: g_2): DownloaderImpl {
        // The scope passed in is used as is.
        val scope = b(scopeContainer)
        return DownloaderImpl(
            scope.a(OkHttpClient::class.java,"net.landevan.libcommon.annotations.qualifiers.Download"),
            scope.a(Endpoint::class.java)
        )
    }

    override fun b(scopeContainer: g_2): g_2 {
        return scopeContainer
    }

    override fun a(): Boolean {
        return false
    }

    override fun b(): Boolean {
        return false
    }
}
