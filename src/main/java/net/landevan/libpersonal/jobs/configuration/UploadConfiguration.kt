/*
 * Exposes a single call that returns a directory path string.
 */
package net.landevan.libpersonal.jobs.configuration

interface UploadConfiguration {

  fun getPath(): String
}
