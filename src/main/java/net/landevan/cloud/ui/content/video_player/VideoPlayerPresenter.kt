package net.landevan.cloud.ui.content.video_player

import net.landevan.appcommon.mvp.Presenter

interface VideoPlayerPresenter : Presenter<VideoPlayerView> {
    fun stopAudioPlayback()
    fun loadVideoUrl(path: String)
    /**
     * Loads the dash item at this position, then loads its video URL.
     */
    fun loadDashItem(position: Int)


    /**
     * The video has started: any audio playing stops.
     */
    fun onPlaybackStarted() = stopAudioPlayback()
}
