/*
 * Holds one gallery item as a data class with only IMediaModel's fields, each defaulting to zero
 * or empty.
 */
package net.landevan.libpersonal.features.content.lite_model

import net.landevan.libcommon.state.FileStatus

/**
 * Equality and copy cover every constructor field.
 */
data class GalleryMediaModel(
	override var id: Long = 0,
	override var path: String = "",
	@FileStatus.Flags override val flags: Int = 0,
	override var mediaId: Long = 0,
	override var thumbUrl: String = "",
	override var thumbIv: String = "",
	override var aData: String = "",
	override var status: Int = 0,
	override var filename: String = ""
): IMediaModel
