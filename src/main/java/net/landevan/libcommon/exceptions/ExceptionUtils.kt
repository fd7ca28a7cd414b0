package net.landevan.libcommon.exceptions

import android.os.Build
import android.system.ErrnoException
import android.system.OsConstants

/**
 * Checks only the direct cause, not this throwable or deeper causes. A throwable without a cause
 * gives false.
 */
fun Throwable.isNoSpace(): Boolean {
    cause?.apply {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this is ErrnoException && errno == OsConstants.ENOSPC
        } else {
            // Before API 21 the errno exception can only be recognised by class name and message
            javaClass.canonicalName == "libcore.io.ErrnoException" &&
                    message?.contains("ENOSPC") == true
        }
    }
    return false
}
