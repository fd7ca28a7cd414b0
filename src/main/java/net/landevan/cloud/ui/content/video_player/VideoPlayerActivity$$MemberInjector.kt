/*
 * Fills the three @Inject fields of a VideoPlayerActivity with one scope lookup each, so the scope
 * or one of its parents must provide all three types.
 */
package net.landevan.cloud.ui.content.video_player

import toothpick.MemberInjector
import toothpick.Scope

import net.landevan.libapi.session.ISessionModel
import net.landevan.libpersonal.features.content.ThumbUrlProvider

class `VideoPlayerActivity$$MemberInjector` : MemberInjector<VideoPlayerActivity> {

    override fun inject(videoPlayerActivity: VideoPlayerActivity, scope: Scope) {
        videoPlayerActivity.presenter = scope.getInstance(VideoPlayerPresenter::class.java)
        videoPlayerActivity.thumbUrlProvider = scope.getInstance(ThumbUrlProvider::class.java)
        videoPlayerActivity.sessionModel = scope.getInstance(ISessionModel::class.java)
    }
}
