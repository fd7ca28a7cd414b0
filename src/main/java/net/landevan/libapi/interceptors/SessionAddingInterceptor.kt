/*
 * Adds a JSON Accept header and the current session id to each request without a "login" path
 * segment, reading sessionModel per request so an id set by a re-login applies to later calls.
 */
package net.landevan.libapi.interceptors

import java.io.IOException

import javax.inject.Inject

import net.landevan.libapi.session.ISessionModel

import okhttp3.Interceptor
import okhttp3.Response

class SessionAddingInterceptor @Inject constructor(private val sessionModel: ISessionModel) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        // Only "login" is excluded, so logout calls still carry the session id.
        return if (request.url().pathSegments().contains("login")) {
            chain.proceed(request)
        } else {
            chain.proceed(
                request.newBuilder()
                    .header("Accept", "application/json")
                    .header("X-SESSION-ID", sessionModel.sessionId)
                    .build()
            )
        }
    }

    companion object
}
