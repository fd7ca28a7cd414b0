/*
 * Supplies the settings for the Download-qualified OkHttpClient: 60-second read and connect
 * timeouts, a 30-second write timeout, and a pool that keeps at most 3 idle connections for 20
 * seconds each. Returning false from getCallInterceptor() means debug builds never hand this
 * builder to builderInterceptor. Pinning, logging and the shared interceptors still follow the
 * base class rules.
 */
package net.landevan.libapi.di.providers

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import net.landevan.libapi.InMemoryCookieJar
import net.landevan.libapi.PinningConfiguration
import net.landevan.libapi.interceptors.NetworkInterceptor
import net.landevan.libapi.interceptors.SessionAddingInterceptor
import net.landevan.libapi.interceptors.UserAgentAddingInterceptor
import net.landevan.libcommon.BuildInfo

import okhttp3.ConnectionPool

class OkHttpDownloadProvider @Inject constructor(
    buildInfo: BuildInfo,
    pinningConfiguration: PinningConfiguration,
    interceptor: NetworkInterceptor,
    headerAdder: SessionAddingInterceptor,
    userAgentAddingInterceptor: UserAgentAddingInterceptor,
    cookieJar: InMemoryCookieJar
) : BaseOkHttpClientProvider(
    buildInfo,
    pinningConfiguration,
    interceptor,
    headerAdder,
    userAgentAddingInterceptor,
    cookieJar
) {

    // One pool shared by every client this provider builds.
    private val sharedConnectionPool = ConnectionPool(3, 20, TimeUnit.SECONDS)

    override fun getReadTimeout(): Long {
        return 60
    }

    override fun getWriteTimeout(): Long {
        return 30
    }

    override fun getConnectTimeout(): Long {
        return 60
    }

    override fun getConnectionPool(): ConnectionPool? {
        return sharedConnectionPool
    }

    override fun getCallInterceptor(): Boolean {
        return false
    }

}
