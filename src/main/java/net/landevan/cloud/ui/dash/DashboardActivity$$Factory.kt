/*
 * Builds a DashboardActivity for Toothpick: createInstance makes it with the no-argument
 * constructor, then fills its fields through the member injector. The scope it uses is the
 * caller's scope, because getTargetScope returns its argument unchanged.
 */
package net.landevan.cloud.ui.dash

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `DashboardActivity$$Factory` : Factory<DashboardActivity> {
  var memberInjector: MemberInjector<DashboardActivity> = `DashboardActivity$$MemberInjector`()

  /**
   * Both flags are false, so the factory keeps no instance, and each createInstance call returns a
   * new activity.
   */
  override fun hasScopeAnnotation(): Boolean = false

  override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false

  override fun createInstance(scope: Scope): DashboardActivity {
    val targetScope: Scope = getTargetScope(scope)
    val dashboardActivity: DashboardActivity = DashboardActivity()
    memberInjector.inject(dashboardActivity, targetScope)
    return dashboardActivity
  }

  override fun getTargetScope(scope: Scope): Scope = scope
}
