/*
 * Wraps MediaUrl's `in` (a Kotlin keyword, hence the backticks), its code and next URL, and the
 * session ID as plain get calls.
 */
package net.landevan.cloud.ui.content.video_player

import net.landevan.libapi.responses.model.MediaUrl
import net.landevan.libapi.session.ISessionModel

/**
 * The getter forms the video player reads a stream URL answer and the session through.
 */
fun MediaUrl.getIn() = `in`

fun MediaUrl.getCode() = code

fun MediaUrl.getNextUrlVideo() = nextUrlVideo

fun ISessionModel.getSessionId() = sessionId
