/*
 * Fills MusicSelectActivity's two injected fields, presenter first and then adapter, by looking
 * each type up in the given Toothpick scope.
 */
package net.landevan.cloud.ui.backup.music

import toothpick.MemberInjector
import toothpick.Scope

class `MusicSelectActivity$$MemberInjector`: MemberInjector<MusicSelectActivity> {
    override fun inject(target: MusicSelectActivity, scope: Scope) {
                        target.presenter = scope.getInstance(MusicSelectPresenter::class.java)
                        target.musicSelectAdapter = scope.getInstance(MusicSelectAdapter::class.java)
    }
}
