/*
 * A Toothpick factory that builds ScheduleCalculatorImpl with no scope or singleton annotation,
 * creating a new instance on each call.
 */
package net.landevan.libcommon.scheduler

import toothpick.Factory
import toothpick.Scope

class `ScheduleCalculatorImpl$$Factory` : Factory<ScheduleCalculatorImpl> {
  override fun hasScopeAnnotation(): Boolean = false
  override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false
  override fun getTargetScope(container: Scope): Scope = container
  override fun createInstance(container: Scope): ScheduleCalculatorImpl {
    val localLazyMap = getTargetScope(container)
    // The TimeProvider is looked up in the container passed in, since getTargetScope returns it
    // unchanged.
    return ScheduleCalculatorImpl(localLazyMap.getInstance(TimeProvider::class.java))
  }
}
