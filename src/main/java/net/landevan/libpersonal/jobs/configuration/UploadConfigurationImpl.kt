/*
 * Returns the string stored under the current upload type in a SparseArray shared by every
 * instance.
 */
package net.landevan.libpersonal.jobs.configuration

import android.util.SparseArray

import javax.inject.Inject

class UploadConfigurationImpl @Inject constructor() : UploadConfiguration {

  private var uploadType: Long = 0

  override fun getPath(): String {
    // The Long type is narrowed to Int to serve as the SparseArray key.
    return pathMap.get(uploadType.toInt())
  }

  companion object {
    private val pathMap = SparseArray<String>()
  }
}
