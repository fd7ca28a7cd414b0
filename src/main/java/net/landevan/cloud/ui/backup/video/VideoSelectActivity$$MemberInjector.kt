/*
 * Fills the two injected fields of a VideoSelectActivity, the adapter and the presenter, by asking
 * the given scope for each type in turn.
 */
package net.landevan.cloud.ui.backup.video

import toothpick.MemberInjector
import toothpick.Scope

class `VideoSelectActivity$$MemberInjector` : MemberInjector<VideoSelectActivity> {

    override fun inject(target: VideoSelectActivity, container: Scope) {
        target.videoSelectAdapter = container.getInstance(VideoSelectAdapter::class.java)
        target.presenter = container.getInstance(VideoSelectPresenter::class.java)
    }
}
