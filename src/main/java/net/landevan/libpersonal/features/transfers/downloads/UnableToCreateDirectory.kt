/*
 * Exception whose message carries the absolute path of the folder that failed.
 */
package net.landevan.libpersonal.features.transfers.downloads

import java.io.File

class UnableToCreateDirectory(folder: File) : Exception("Failed while attempting to create -> ${folder.absolutePath}")
