/*
 * Sets up the app-wide Glide instance. applyOptions sizes an internal-cache disk cache from the
 * volume that holds the app's cache directory, and it lowers logging outside debug builds.
 * getDiskCacheSize takes one fiftieth of that volume's total size and clamps the result between
 * 100 MB and 200 MB.
 */
package net.landevan.libccmglide.glide

import android.content.Context
import android.os.Build
import android.os.StatFs
import android.util.Log
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory
import com.bumptech.glide.module.AppGlideModule
import net.landevan.libccmglide.BuildConfig
import java.io.File

@GlideModule
class CloudAppGlideModule : AppGlideModule() {

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        super.applyOptions(context, builder)
        val applicationContext = context.applicationContext
        val cacheDir = applicationContext.cacheDir
        val diskCacheSize = getDiskCacheSize(cacheDir).toLong()
        val factory = InternalCacheDiskCacheFactory(context, diskCacheSize)
        builder.setDiskCache(factory)
        // Release builds log only errors, while debug builds keep Glide's default log level.
        if (!BuildConfig.DEBUG) {
            builder.setLogLevel(Log.ERROR)
        }
    }

    /**
     * Always returns between 100 MB and 200 MB. For example, a 32 GiB volume gives about 655 MiB,
     * which is cut to 200 MiB, and a 4 GiB volume gives about 82 MiB, which is raised to 100 MiB.
     */
    fun getDiskCacheSize(file: File): Long {
        var diskCacheSize: Long
        try {
            val statFs = StatFs(file.absolutePath)

            val blockCount: Long
            val blockSize: Long
            // The Long getters only exist from API 18, and they avoid Int overflow on large
            // volumes.
            if (Build.VERSION.SDK_INT < 18) {
                blockCount = statFs.blockCount.toLong()
                blockSize = statFs.blockSize.toLong()
            } else {
                blockCount = statFs.blockCountLong
                blockSize = statFs.blockSizeLong
            }
            diskCacheSize = blockCount * blockSize / 50
        } catch (e: IllegalArgumentException) {
            // When StatFs cannot stat the path, the size falls back to the 100 MB floor.
            diskCacheSize = 100 * 1024 * 1024
        }
        return Math.max(Math.min(diskCacheSize.toLong(), (200 * 1024 * 1024).toLong()), (100 * 1024 * 1024).toLong())
    }

    /**
     * With this off, Glide does not look for modules declared in AndroidManifest.xml.
     */
    override fun isManifestParsingEnabled(): Boolean {
        return false
    }

    private companion object
}
