/*
 * Requests for VideoPlayerPresenter get one VideoPlayerPresenterImpl, shared within the scope that
 * installs this module.
 */
package net.landevan.cloud.ui.content.video_player

import toothpick.config.Module

class VideoPlayerModule : Module() {

    init {
        bind(VideoPlayerPresenter::class.java)
                .to(VideoPlayerPresenterImpl::class.java)
                .singletonInScope()
    }
}
