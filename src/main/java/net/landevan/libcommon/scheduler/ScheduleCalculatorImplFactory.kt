package net.landevan.libcommon.scheduler

import m.a_2
import m.g_2

class ScheduleCalculatorImplFactory: a_2<ScheduleCalculatorImpl> {
  override fun b(): Boolean = false
  override fun a(): Boolean = false
  override fun b(container: g_2): g_2 = container
  /**
   * The only dependency is the time provider, resolved from the container.
   */
  override fun a(container: g_2): ScheduleCalculatorImpl {
    val localLazyMap = b(container)
    return ScheduleCalculatorImpl(localLazyMap.a(TimeProvider::class.java))
  }
}
