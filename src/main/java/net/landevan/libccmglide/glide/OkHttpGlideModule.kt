/*
 * Routes Glide's GlideUrl loads through OkHttpUrlLoader, using the OkHttpClient from the
 * application context's Toothpick scope. The client is copied through newBuilder with
 * connection-failure retries turned off, so the shared client keeps its own settings.
 */
package net.landevan.libccmglide.glide

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.LibraryGlideModule
import java.io.InputStream
import okhttp3.OkHttpClient
import toothpick.Toothpick

/**
 * Minimalistic support for Glide loading images using OkHttp
 */
@GlideModule
class OkHttpGlideModule : LibraryGlideModule() {

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // The application scope must already provide an OkHttpClient binding by the time Glide
        // registers components.
        val httpClient = Toothpick.openScope(context.applicationContext)
            .getInstance(OkHttpClient::class.java)
            .newBuilder()
            .retryOnConnectionFailure(false)
            .build()
        // prepend places this loader ahead of Glide's built-in GlideUrl loaders.
        registry.prepend(GlideUrl::class.java, InputStream::class.java, OkHttpUrlLoader.Factory(httpClient))
    }
}
