/*
 * Carries a chosen speed type from the dialog to the presenter over RxBus.
 */
package net.landevan.cloud.ui.content.video_player

class PlaybackSpeedEvent(
    @param:PlaybackSpeed.Type
    val playbackSpeedType: Int
)
