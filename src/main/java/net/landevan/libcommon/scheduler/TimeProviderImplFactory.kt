package net.landevan.libcommon.scheduler

import m.a_2
import m.g_2

class TimeProviderImplFactory : a_2<TimeProviderImpl> {
  override fun b(): Boolean = false
  override fun a(): Boolean = false
  override fun b(container: g_2): g_2 = container
  /**
   * Needs nothing from the container and creates a new instance per call.
   */
  override fun a(container: g_2): TimeProviderImpl = TimeProviderImpl()
}
