/*
 * Keeps cookies in memory, keyed only by host, for OkHttp; nothing is persisted.
 */
package net.landevan.libapi

import java.util.HashMap
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

@Singleton
class InMemoryCookieJar @Inject constructor(): CookieJar {
    /**
     * Scheme, port and path are ignored, so every URL on the same host shares one list.
     */
    val cookiesByHost = HashMap<String, List<Cookie>>()

    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        // A host with no saved cookies gets a fresh empty list.
        return cookiesByHost[url.host()] ?: mutableListOf()
    }

    override fun saveFromResponse(url: HttpUrl, cookies: MutableList<Cookie>) {
        // Each response replaces the whole list for its host; earlier cookies are not merged in.
        cookiesByHost[url.host()] = cookies
    }

}
