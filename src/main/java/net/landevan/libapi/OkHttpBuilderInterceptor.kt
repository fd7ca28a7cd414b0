package net.landevan.libapi

import okhttp3.OkHttpClient

/**
 * Configures the given [OkHttpClient.Builder].
 */
interface OkHttpBuilderInterceptor {
    fun configure(builder: OkHttpClient.Builder)
}
