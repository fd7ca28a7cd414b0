/*
 * Maps VideoSelectPresenter to VideoSelectPresenterImpl and keeps one instance per scope.
 */
package net.landevan.cloud.ui.backup.video

import toothpick.config.Module

class VideoSelectModule : Module() {

    init {
        bind(VideoSelectPresenter::class.java).to(VideoSelectPresenterImpl::class.java).singletonInScope()
    }
}
