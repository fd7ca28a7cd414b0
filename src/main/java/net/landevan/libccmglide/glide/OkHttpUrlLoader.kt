/*
 * A Glide model loader that turns each GlideUrl into an OkHttpStreamFetcher. The registry holds
 * Factory, which gives every loader it builds the same Call.Factory. When Factory is built without
 * an argument, it falls back to one lazily created OkHttpClient shared across the process.
 */
package net.landevan.libccmglide.glide

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import java.io.InputStream
import okhttp3.Call
import okhttp3.OkHttpClient

class OkHttpUrlLoader(
    private val callFactory: Call.Factory
) : ModelLoader<GlideUrl, InputStream> {

    class Factory @JvmOverloads constructor(private val callFactory: Call.Factory = getInternalClient()) :
        ModelLoaderFactory<GlideUrl, InputStream> {

        override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<GlideUrl, InputStream> =
            OkHttpUrlLoader(callFactory)

        override fun teardown() {}

        companion object {
            @Volatile private var sharedCallFactory: Call.Factory? = null

            private fun getInternalClient(): Call.Factory =
                sharedCallFactory ?: synchronized(Factory::class.java) {
                    sharedCallFactory ?: OkHttpClient().also {
                        sharedCallFactory = it
                    }
                }
        }
    }

    /**
     * Accepting every GlideUrl, together with prepend in the module, means this loader takes all
     * URL loads.
     */
    override fun handles(url: GlideUrl): Boolean {
        return true
    }

    override fun buildLoadData(
        model: GlideUrl,
        width: Int,
        height: Int,
        options: Options
    ): ModelLoader.LoadData<InputStream>? {
        // The GlideUrl is the cache key, so the full URL, decryption parameters included,
        // identifies the cached image.
        return ModelLoader.LoadData(model, OkHttpStreamFetcher(callFactory, model))
    }
}
