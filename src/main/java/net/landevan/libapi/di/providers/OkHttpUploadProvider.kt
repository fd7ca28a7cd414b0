/*
 * Configures an OkHttp client provider for uploads by passing its collaborators unchanged to
 * BaseOkHttpClientProvider and overriding its pool and timeout hooks. It keeps one idle connection
 * alive for 30 seconds and sets read, write and connect timeouts of 30.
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

class OkHttpUploadProvider @Inject constructor(
    buildInfo: BuildInfo,
    pinningConfiguration: PinningConfiguration,
    interceptor: NetworkInterceptor,
    headerAdder: SessionAddingInterceptor,
    userAgentAddingInterceptor: UserAgentAddingInterceptor,
    cookieJar: InMemoryCookieJar,
) : BaseOkHttpClientProvider(
    buildInfo,
    pinningConfiguration,
    interceptor,
    headerAdder,
    userAgentAddingInterceptor,
    cookieJar,
) {

    /**
     * OkHttp's ConnectionPool takes the maximum idle connections, then the keep-alive time, so at
     * most one idle connection is kept and it is evicted after 30 seconds unused.
     */
    override fun getConnectionPool(): ConnectionPool? = ConnectionPool(1, 30, TimeUnit.SECONDS)

    override fun getReadTimeout() = 30L

    override fun getWriteTimeout() = 30L

    override fun getConnectTimeout() = 30L

}
