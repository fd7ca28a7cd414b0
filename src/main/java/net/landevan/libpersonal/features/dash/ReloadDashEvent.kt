/*
 * Event asking the dashboard to reload, with factories for refresh and non-refresh.
 */
package net.landevan.libpersonal.features.dash

data class ReloadDashEvent(val refresh: Boolean) {
  companion object {
    fun refreshEvent() = ReloadDashEvent(refresh = true)
    fun noRefreshEvent() = ReloadDashEvent(refresh = false)
  }
}
