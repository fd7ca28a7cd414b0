package net.landevan.libpersonal.features.content.lite_model

interface IMediaModel {
	var id: Long
	var path: String
	val flags: Int
	var mediaId: Long
	var thumbUrl: String
	var thumbIv: String
	var aData: String
	var status: Int
	var filename: String
	
	// Bit 1 of the flags set means the media is stored unencrypted
	val encrypted: Boolean
		get() = (flags and 1) != 1
	/**
	 * True only when both path and thumbUrl are blank or whitespace.
	 */
	val showPlaceholder: Boolean
		get() = path.isBlank() && thumbUrl.isBlank()
	
}
