/*
 * Toothpick factory that builds a DownloaderImpl from the scope it is given, using the Endpoint
 * and the OkHttpClient bound under the Download qualifier name.
 */
package net.landevan.libapi.restore

import toothpick.Factory
import toothpick.Scope
import net.landevan.libcommon.network.Endpoint
import okhttp3.OkHttpClient

class `DownloaderImpl$$Factory` : Factory<DownloaderImpl> {

    override fun createInstance(scopeContainer: Scope): DownloaderImpl {
        val scope = getTargetScope(scopeContainer)
        // The qualifier string has to match the name under which the download client is bound.
        return DownloaderImpl(
            scope.getInstance(OkHttpClient::class.java,"net.landevan.libcommon.annotations.qualifiers.Download"),
            scope.getInstance(Endpoint::class.java)
        )
    }

    override fun getTargetScope(scopeContainer: Scope): Scope {
        return scopeContainer
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }
}
