/*
 * Supplies the timeouts for the unnamed OkHttpClient: 60 seconds to read or write and 20 seconds
 * to connect. It keeps the base getCallInterceptor() value of true, so in debug builds
 * builderInterceptor may configure this client.
 */
package net.landevan.libapi.di.providers

import javax.inject.Inject

import net.landevan.libapi.InMemoryCookieJar
import net.landevan.libapi.PinningConfiguration
import net.landevan.libapi.interceptors.NetworkInterceptor
import net.landevan.libapi.interceptors.SessionAddingInterceptor
import net.landevan.libapi.interceptors.UserAgentAddingInterceptor
import net.landevan.libcommon.BuildInfo

import okhttp3.ConnectionPool

class OkHttpClientProvider @Inject constructor(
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

    override fun getReadTimeout(): Long {
        return 60
    }

    override fun getWriteTimeout(): Long {
        return 60
    }

    override fun getConnectTimeout(): Long {
        return 20
    }

    /**
     * Null tells the base get() not to set a pool, so this client uses OkHttp's default one.
     */
    override fun getConnectionPool(): ConnectionPool? {
        return null
    }

}
