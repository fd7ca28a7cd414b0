/*
 * Implements the scan contract with MediaScannerConnection.scanFile, using the injected
 * Application as context and passing the file's absolute path.
 */
package net.landevan.libcommon.android

import android.app.Application
import android.media.MediaScannerConnection
import android.net.Uri
import java.io.File
import javax.inject.Inject

class MediaScannerHelperImpl @Inject constructor(private val application: Application) :
        MediaScannerHelper {

    /**
     * The null MIME-type array leaves type detection to the scanner, and the callback forwards
     * path and uri unchanged.
     */
    override fun scan(file: File, onComplete: (String?, Uri?) -> Unit) =
            MediaScannerConnection.scanFile(application, arrayOf(file.absolutePath), null)
            {path, uri -> onComplete(path, uri)}
}
