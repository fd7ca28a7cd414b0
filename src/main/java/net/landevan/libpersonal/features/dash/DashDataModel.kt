/*
 * Holds a list of media items together with a last-modified Long.
 */
package net.landevan.libpersonal.features.dash

import net.landevan.libpersonal.features.content.lite_model.IMediaModel

data class DashDataModel(
  val lastModified: Long,
  val data: List<IMediaModel>
)
