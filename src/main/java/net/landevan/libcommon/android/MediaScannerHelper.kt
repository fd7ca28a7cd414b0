/*
 * Declares a scan contract whose completion callback defaults to a lambda that does nothing.
 */
package net.landevan.libcommon.android

import android.net.Uri
import java.io.File

interface MediaScannerHelper {
    fun scan(file: File, onComplete: (String?, Uri?) -> Unit = {_, _ ->})
}
