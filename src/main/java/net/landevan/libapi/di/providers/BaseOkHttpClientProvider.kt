/*
 * Builds an OkHttpClient from the timeouts, pool and interceptor choice supplied by a subclass,
 * plus shared interceptors, a cookie jar and build flags. Toothpick creates the subclass, sets
 * builderInterceptor through the member injector, and only then calls get(). Release builds pin
 * one certificate, while debug builds skip pinning and may let builderInterceptor adjust the
 * builder. Staging or debug builds also log traffic.
 */
package net.landevan.libapi.di.providers

import java.util.concurrent.TimeUnit

import javax.inject.Inject
import javax.inject.Provider

import kotlin.jvm.JvmField

import timber.log.Timber

import net.landevan.libapi.InMemoryCookieJar
import net.landevan.libapi.OkHttpBuilderInterceptor
import net.landevan.libapi.PinningConfiguration
import net.landevan.libapi.RestrictedSocketFactory
import net.landevan.libapi.interceptors.NetworkInterceptor
import net.landevan.libapi.interceptors.SessionAddingInterceptor
import net.landevan.libapi.interceptors.UserAgentAddingInterceptor
import net.landevan.libcommon.BuildInfo

import okhttp3.CertificatePinner
import okhttp3.ConnectionPool
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

abstract class BaseOkHttpClientProvider(
    private val buildInfo: BuildInfo,
    private val pinningConfiguration: PinningConfiguration,
    private val interceptor: NetworkInterceptor,
    private val headerAdder: SessionAddingInterceptor,
    private val userAgentAddingInterceptor: UserAgentAddingInterceptor,
    private val cookieJar: InMemoryCookieJar,
) : Provider<OkHttpClient> {

    /**
     * Filled in by field injection after construction, so it is null until then; get() treats null
     * as nothing to configure.
     */
    @Inject
    @JvmField
    var builderInterceptor: OkHttpBuilderInterceptor? = null

    abstract fun getReadTimeout(): Long
    abstract fun getWriteTimeout(): Long
    abstract fun getConnectTimeout(): Long
    abstract fun getConnectionPool(): ConnectionPool?

    open fun getCallInterceptor(): Boolean {
        return true
    }

    /**
     * Timeouts are read as seconds. The session and user-agent interceptors are network
     * interceptors, so they act on each request actually sent, including redirects.
     */
    override fun get(): OkHttpClient {
        val builder = OkHttpClient.Builder()
            .writeTimeout(getWriteTimeout(), TimeUnit.SECONDS)
            .readTimeout(getReadTimeout(), TimeUnit.SECONDS)
            .connectTimeout(getConnectTimeout(), TimeUnit.SECONDS)
            .retryOnConnectionFailure(false)
            .socketFactory(RestrictedSocketFactory())
            .addInterceptor(interceptor)
            .addNetworkInterceptor(headerAdder)
            .addNetworkInterceptor(userAgentAddingInterceptor)
            .cookieJar(cookieJar)

        // A null pool leaves OkHttp's default pool in place.
        getConnectionPool()?.let { builder.connectionPool(it) }

        // Example: with debug false, the client pins pinningConfiguration.hostname and
        // builderInterceptor is never called. With debug true, nothing is pinned, and the call
        // happens only when getCallInterceptor() returns true.
        if (!buildInfo.debug) {
            builder.certificatePinner(
                CertificatePinner.Builder()
                    .add(
                        pinningConfiguration.hostname,
                        pinningConfiguration.certificatePin
                    )
                    .build()
            )
        } else {
            if (getCallInterceptor()) {
                builderInterceptor?.configure(builder)
            }
        }

        if (buildInfo.isStagingOrDebug()) {
            // This local shadows the interceptor property. It is added after the
            // NetworkInterceptor, and the BASIC level logs only request and response lines through
            // Timber.
            val interceptor = HttpLoggingInterceptor(HttpLoggingInterceptor.Logger { Timber.d(it) })
            interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC)
            builder.addInterceptor(interceptor)
        }

        return builder.build()
    }
}
