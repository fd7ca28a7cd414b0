/*
 * Selects a directory by numeric path type, then returns that directory's path.
 */
package net.landevan.libpersonal.jobs.configuration

interface DownloadConfiguration {
  fun setPathType(pathType: Int)

  fun getPath(): String
}
