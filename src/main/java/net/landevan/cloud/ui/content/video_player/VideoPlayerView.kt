/*
 * Operations the video presenter calls to update the player screen with load results and the
 * chosen speed.
 */
package net.landevan.cloud.ui.content.video_player

import net.landevan.appcommon.mvp.BaseView
import net.landevan.libpersonal.cache.model.RemoteVideoEntity

interface VideoPlayerView : BaseView {

    fun showVideo(videoUrl: String, remoteVideo: RemoteVideoEntity)
    fun showLoadingFailed()
    fun showPlaybackSpeed(@PlaybackSpeed.Type type: Int)


    fun hideProgressBar()
}
