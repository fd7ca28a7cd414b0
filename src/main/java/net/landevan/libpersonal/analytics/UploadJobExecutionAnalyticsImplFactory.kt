package net.landevan.libpersonal.analytics

import m.a_2
import m.g_2
import net.landevan.libpersonal.analytics.data.MonitorWakeTimeStore

class `UploadJobExecutionAnalyticsImpl$$Factory` : a_2<UploadJobExecutionAnalyticsImpl> {
  /**
   * The store is looked up in whatever scope b returns, which here is the given scope unchanged.
   */
  override fun a(scope: g_2): UploadJobExecutionAnalyticsImpl =
      UploadJobExecutionAnalyticsImpl(
          b(
              scope)
              .a(MonitorWakeTimeStore::
                  class.java)
      )

  override fun a(): Boolean = false

  override fun b(scope: g_2): g_2 = scope

  override fun b(): Boolean = false
}
