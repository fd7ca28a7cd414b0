/*
 * Keeps the latest disk usage and quota in private shared preferences. It writes in the background
 * on the disk dispatcher and reads on the caller's thread. Each number is stored as a string and
 * parsed back on load, so a load right after persist may still return the previous values.
 */
package net.landevan.libapi.quota

import android.app.Application
import android.content.Context
import javax.inject.Inject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import timber.log.Timber
import net.landevan.libcommon.reactive.AppCoroutineDispatchers

class DiskUsageStoreImpl @Inject constructor(
  application: Application,
  private val appCoroutineDispatchers: AppCoroutineDispatchers
) : DiskUsageStore {
  /**
   * The preferences are opened on first use, so constructing the store does no preference work.
   */
  private val sharedPreferences by lazy { application.getSharedPreferences("disk_usage", Context.MODE_PRIVATE) }

  override fun load(): Usage? {
    return sharedPreferences.run {
      Usage(
        bytes = getString(KEY_USAGE_BYTES, null)?.toLongOrNull() ?: return null,
        kilobytes = getString(KEY_USAGE_KILOBYTES, null)?.toLongOrNull() ?: return null,
        megabytes = getString(KEY_USAGE_MEGABYTES, null)?.toDoubleOrNull() ?: return null,
        quota = getString(KEY_QUOTA, null)?.toLongOrNull() ?: return null
      )
    }
  }

  override fun persist(diskUsage: Usage) {
    // The write is tied to no lifecycle, and persist returns before anything is saved.
    GlobalScope.launch(appCoroutineDispatchers.disk) {
      Timber.d("saving usage (quota) $diskUsage")
      // The scope-function apply returns the editor, so the final apply() commits all four puts
      // together without waiting for the disk.
      sharedPreferences.edit().apply {
        with(diskUsage) {
          putString(KEY_USAGE_BYTES, "$bytes")
          putString(KEY_USAGE_KILOBYTES, "$kilobytes")
          putString(KEY_USAGE_MEGABYTES, "$megabytes")
          putString(KEY_QUOTA, "$quota")
        }
      }.apply()
    }
  }

  /**
   * Renaming any of these keys loses access to values already saved under the old name, and load
   * then returns null.
   */
  companion object {
    private const val KEY_USAGE_BYTES = "bytes"
    private const val KEY_USAGE_KILOBYTES = "kilobytes"
    private const val KEY_USAGE_MEGABYTES = "megabytes"
    private const val KEY_QUOTA = "quota"
  }
}
