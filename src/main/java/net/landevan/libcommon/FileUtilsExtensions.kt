package net.landevan.libcommon

/**
 * getMimeType and getFileExtension with the path as receiver.
 */
fun String.getMimeType(): String? = getMimeType(this)

fun String.getFileExtension(): String = getFileExtension(this)
