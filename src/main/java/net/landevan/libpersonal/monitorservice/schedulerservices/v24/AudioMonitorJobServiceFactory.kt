package net.landevan.libpersonal.monitorservice.schedulerservices.v24

import m.Factory
import m.MemberInjector
import m.Scope

class `AudioMonitorJobService$$Factory` : Factory<AudioMonitorJobService> {

  /**
   * Injects the audio service's own fields and then the fields of MonitorJobService.
   */
  @JvmField var memberInjector: MemberInjector<AudioMonitorJobService> = `AudioMonitorJobService$$MemberInjector`()

  override fun a(container: Scope): AudioMonitorJobService {
    val scopedContainer = b(container)
    // The service is built with a no-arg constructor and its fields are injected afterwards.
    return AudioMonitorJobService().also { memberInjector.inject(it, scopedContainer) }
  }

  override fun b(): Boolean = false

  override fun a(): Boolean = false

  /**
   * No child scope is created, so dependencies come straight from the parent container.
   */
  override fun b(parentContainer: Scope): Scope = parentContainer

}
