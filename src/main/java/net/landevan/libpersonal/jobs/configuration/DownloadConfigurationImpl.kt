/*
 * Maps a stored numeric path type to one of the directory paths exposed by FileSystemUtilities.
 * Call setPathType before getPath, otherwise the initial type 0 yields the documents path.
 */
package net.landevan.libpersonal.jobs.configuration

import javax.inject.Inject

import net.landevan.libpersonal.utils.FileSystemUtilities

class DownloadConfigurationImpl @Inject constructor(
    private val fileSystemUtilities: FileSystemUtilities
) : DownloadConfiguration {

  private var pathType = 0

  override fun setPathType(pathType: Int) {
    this.pathType = pathType
  }

  // Type codes: 1 photos, 2 videos, 3 music, 4 documents; anything else falls back to documents.
  override fun getPath(): String {
    // Example: pathType 2 returns videosPath, while pathType 0 or 7 returns documentsPath.
    return when (pathType) {
      1 -> fileSystemUtilities.photosPath
      2 -> fileSystemUtilities.videosPath
      3 -> fileSystemUtilities.musicPath
      4 -> fileSystemUtilities.documentsPath
      else -> fileSystemUtilities.documentsPath
    }
  }
}
