/*
 * Fills the activity's adapter, audioInteractor and presenter fields by looking each class up in
 * the given scope, so all three types must be resolvable from that scope or its parents.
 */
package net.landevan.cloud.ui.restore.device.content

import net.landevan.libpersonal.features.audioplayback.PlayAudioInteractor
import toothpick.MemberInjector
import toothpick.Scope

class `OnlineContentSelectionActivity$$MemberInjector` : MemberInjector<OnlineContentSelectionActivity> {
    override fun inject(target: OnlineContentSelectionActivity, container: Scope) {
        target.adapter = container.getInstance(OnlineContentSelectionAdapter::class.java)
        target.audioInteractor = container.getInstance(PlayAudioInteractor::class.java)
        target.presenter = container.getInstance(OnlineContentSelectionPresenter::class.java)
    }
}
