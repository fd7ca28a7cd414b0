package net.landevan.libcommon

import android.webkit.MimeTypeMap
import java.io.File
import timber.log.Timber

/**
 * @param fileUrl The file url goes in [String]
 *
 * @return File Extension, or empty string if not applicable
 */
fun getFileExtension(fileUrl: String?): String {
  // With no dot, lastIndexOf gives -1 and the whole string is returned as the extension.
  return fileUrl?.substring(fileUrl.lastIndexOf('.') + 1, fileUrl.length) ?: ""
}

val File.mimeType: String?
  get() = getMimeType(absolutePath)

fun File.existsAndIsNotEmpty(): Boolean {
  return exists() && length() > 0
}

/**
 *
 * This will derive the Mimetype from [MimeTypeMap] for given [filePath]
 *
 * @param filePath - Path of the file.
 *
 * @return The respective [String] MimeType or **null** if [filePath] is null
 */
fun getMimeType(filePath: String?): String? {
  var type: String? = null
  filePath?.let {
    // Extract extension
    val fileExt = getFileExtension(filePath)

    // Detect Mime
    type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExt.lowercase())

    // Any extension containing "json" is forced to application/json, overriding the map.
    if (fileExt.lowercase().contains("json")) {
      type = "application/json"
    } else {
      if (type.isNullOrEmpty())
        // Unknown or unmapped extensions default to application/zip, so the result is only null
        // for a null path.
        type = "application/zip"
    }
  }
  return type
}

@Throws(FileMoveFailedException::class)
fun File.moveTo(destination: File) {
  // renameTo does not copy across file systems; failure is reported only by its return value.
  val renameSuccessful: Boolean = renameTo(destination)
  Timber.d("Temporary file $absolutePath, was renamed $renameSuccessful")
  if(!renameSuccessful)
    throw FileMoveFailedException(this@moveTo, destination)
}

/**
 * Extension forms of getFileExtension(fileUrl) and getMimeType(filePath).
 */
@JvmName("fileExtensionOf")
fun String.getFileExtension() = getFileExtension(this)

@JvmName("mimeTypeOf")
fun String.getMimeType() = getMimeType(this)
