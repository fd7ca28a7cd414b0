/*
 * Exception whose message names both absolute paths of a failed move.
 */
package net.landevan.libcommon

import java.io.File

class FileMoveFailedException(source: File, destination: File) :
  Exception("Couldn't move from ${source.absolutePath} to ${destination.absolutePath}")
