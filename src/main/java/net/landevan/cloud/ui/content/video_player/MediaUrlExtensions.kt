package net.landevan.cloud.ui.content.video_player

import net.landevan.libapi.responses.model.MediaUrl

/**
 * The getter forms the video player presenter reads a stream URL answer through.
 */
fun MediaUrl.getIn() = `in`

fun MediaUrl.getCode() = code

fun MediaUrl.getNextUrlVideo() = nextUrlVideo
