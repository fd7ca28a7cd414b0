package net.landevan.libcommon.scheduler

import j.b.a.e_2
import javax.inject.Inject

class TimeProviderImpl @Inject constructor(): TimeProvider {
  /**
   * Reads the time anew on every call. Nothing is cached.
   */
  override fun currentMillis(): Long = e_2.d().a()
}
