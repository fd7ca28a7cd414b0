/*
 * Groups photo, video and music dashboard data; entries sits outside equality and copying.
 */
package net.landevan.libpersonal.features.dash

import net.landevan.libpersonal.data.domain.DashItem

data class DashboardModel(
  val photos: DashDataModel,
  val videos: DashDataModel,
  val music: DashDataModel

) {
  var entries: List<DashItem> = emptyList()
}
