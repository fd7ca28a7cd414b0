/*
 * Pairs one loaded content model with the ids already selected in it.
 */
package net.landevan.cloud.ui.restore.device.content

import net.landevan.libpersonal.cache.model.RemoteMedia
import net.landevan.libpersonal.features.content.OnlineContentModel

data class OnlineContentSelectionModel(
	val data: OnlineContentModel<out RemoteMedia>,
	val selectedIds: List<Long>
)
