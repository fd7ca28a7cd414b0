package net.landevan.libpersonal.monitorservice.schedulerservices.v21

import m.Factory
import m.MemberInjector
import m.Scope

class `PeriodicCheckJobService$$Factory` : Factory<PeriodicCheckJobService> {

  /**
   * Injects the service's own fields and then the fields of MonitorJobService.
   */
  @JvmField var memberInjector: MemberInjector<PeriodicCheckJobService> = `PeriodicCheckJobService$$MemberInjector`()

  override fun a(container: Scope): PeriodicCheckJobService {
    val scopedContainer = b(container)
    // The service is built with a no-arg constructor and its fields are injected afterwards.
    return PeriodicCheckJobService().also { memberInjector.inject(it, scopedContainer) }
  }

  override fun b(): Boolean = false

  override fun a(): Boolean = false

  /**
   * No child scope is created, so dependencies come straight from the parent container.
   */
  override fun b(parentContainer: Scope): Scope = parentContainer

}
