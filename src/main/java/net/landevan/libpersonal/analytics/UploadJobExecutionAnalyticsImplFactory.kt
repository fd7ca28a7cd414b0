/*
 * A Toothpick factory for UploadJobExecutionAnalyticsImpl. It fetches MonitorWakeTimeStore from
 * the scope it is given, because getTargetScope returns that scope unchanged. createInstance
 * builds a new instance on every call, and the factory reports no scope or singleton annotation.
 */
package net.landevan.libpersonal.analytics

import toothpick.Factory
import toothpick.Scope
import net.landevan.libpersonal.analytics.data.MonitorWakeTimeStore

class `UploadJobExecutionAnalyticsImpl$$Factory` : Factory<UploadJobExecutionAnalyticsImpl> {
  override fun createInstance(scope: Scope): UploadJobExecutionAnalyticsImpl =
      UploadJobExecutionAnalyticsImpl(
          getTargetScope(
              scope)
              .getInstance(MonitorWakeTimeStore::
                  class.java)
      )

  override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false

  override fun getTargetScope(scope: Scope): Scope = scope

  override fun hasScopeAnnotation(): Boolean = false
}
