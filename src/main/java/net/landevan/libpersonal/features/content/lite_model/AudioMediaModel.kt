/*
 * Holds one audio item as a data class implementing IMediaModel, adding title and artist to derive
 * a display label.
 */
package net.landevan.libpersonal.features.content.lite_model

import net.landevan.libcommon.state.FileStatus

data class AudioMediaModel(
	override var id: Long = 0,
	override var path: String = "",
	@FileStatus.Flags override val flags: Int = 0,
	override var mediaId: Long = 0,
	override var thumbUrl: String = "",
	override var thumbIv: String = "",
	override var aData: String = "",
	override var status: Int = 0,
	var title: String = "",
	var artist: String = "",
	override var filename: String = ""
): IMediaModel {
	/**
	 * Uses "artist - title" only when both are non-blank, so artist "A" and title "B" give "A -
	 * B"; a blank or whitespace-only part falls back to filename.
	 */
	val trackInfo: String
		get() = if(artist.isNotBlank() && title.isNotBlank()) "$artist - $title" else filename
}
