/*
 * Builds AudioMonitorJobService instances for Toothpick. createInstance constructs the service and
 * fills its fields through memberInjector, using the scope from getTargetScope, which is the
 * caller's own scope.
 */
package net.landevan.libpersonal.monitorservice.schedulerservices.v24

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `AudioMonitorJobService$$Factory` : Factory<AudioMonitorJobService> {

  @JvmField var memberInjector: MemberInjector<AudioMonitorJobService> = `AudioMonitorJobService$$MemberInjector`()

  override fun createInstance(container: Scope): AudioMonitorJobService {
    val scopedContainer = getTargetScope(container)
    return AudioMonitorJobService().also { memberInjector.inject(it, scopedContainer) }
  }

  /**
   * With both flags false, Toothpick neither binds instances to a particular scope nor keeps them
   * as singletons.
   */
  override fun hasScopeAnnotation(): Boolean = false

  override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false

  override fun getTargetScope(parentContainer: Scope): Scope = parentContainer

}
