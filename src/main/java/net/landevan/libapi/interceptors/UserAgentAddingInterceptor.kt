/*
 * Replaces any User-Agent header on each request with the injected userAgent string.
 */
package net.landevan.libapi.interceptors

import java.io.IOException

import javax.inject.Inject

import net.landevan.libcommon.annotations.qualifiers.UserAgent

import okhttp3.Interceptor
import okhttp3.Response

class UserAgentAddingInterceptor @Inject constructor(@param:UserAgent private val userAgent: String) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // Removing first matters because addHeader appends, which would otherwise send two
        // User-Agent values.
        val request = chain.request().newBuilder()
                .removeHeader("User-Agent")
                .addHeader("User-Agent", userAgent)
                .build()
        return chain.proceed(request)
    }

    companion object
}
