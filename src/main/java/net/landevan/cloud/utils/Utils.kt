/*
 * Small helpers: a FileProvider URI for a path, a wrapper with the app theme, and duration text
 * built with one reused formatter. It also checks whether a photo is already on local storage.
 */
package net.landevan.cloud.utils

import android.content.Context
import android.net.Uri
import android.os.Environment
import android.view.ContextThemeWrapper
import androidx.core.content.FileProvider
import net.landevan.cloud.R
import net.landevan.libpersonal.cache.model.RemotePhotoEntity
import net.landevan.libpersonal.configuration.IConfiguration
import toothpick.Toothpick
import java.io.File
import java.util.Formatter
import java.util.Locale

object Utils {

    /**
     * Shared by every formatDuration call, and emptied with setLength(0) before each use.
     */
    private val formatBuilder = StringBuilder()
    private val formatter = Formatter(formatBuilder, Locale.getDefault())
    private val formatArgs = arrayOfNulls<Any>(5)

    /**
     * The app's FileProvider URI for a file on the phone, for the app that opens it: from Android 7
     * on, a file URI that leaves the app throws.
     */
    fun fileProviderUri(context: Context, path: String): Uri = FileProvider.getUriForFile(context,
            Toothpick.openScope(context.applicationContext).getInstance(IConfiguration::class.java).getFileProviderAuthority(), File(path))

    fun wrapWithAppTheme(context: Context): ContextThemeWrapper {
        return ContextThemeWrapper(context, R.style.AppTheme)
    }

    /**
     * The duration arrives in milliseconds and is cut to whole seconds, and anything under 3600
     * seconds uses the short format. For example, 3,725,000 ms becomes 3725 s and takes the long
     * format. Its args are then 1 hour, 62 total minutes, 2 minutes, 3725 total seconds and 5
     * seconds.
     */
    fun formatDuration(context: Context, duration: Long): String {
        var duration = duration
        duration /= 1000

        val format = context.getString(
                if (duration < 3600) R.string.track_duration__format_short else R.string.track_duration__format_long)

        formatBuilder.setLength(0)
        formatArgs[0] = duration / 3600
        formatArgs[1] = duration / 60
        formatArgs[2] = duration / 60 % 60
        formatArgs[3] = duration
        formatArgs[4] = duration % 60
        return formatter.format(format, *formatArgs).toString()
    }
    /**
     * True if the file at the entity's own path exists. Otherwise it checks for a file named
     * filename inside photoDir under external storage.
     */
    fun photoExists(image: RemotePhotoEntity, photoDir: String, filename: String): Boolean {
        val dir = File(Environment.getExternalStorageDirectory(), photoDir)
        val file = File(image.path)
        return file.exists() || File(dir, filename).exists()
    }
}
