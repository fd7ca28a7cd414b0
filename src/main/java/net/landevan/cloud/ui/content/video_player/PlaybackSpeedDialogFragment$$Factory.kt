/*
 * Builds PlaybackSpeedDialogFragment for Toothpick. createInstance calls the no-argument
 * constructor, then the member injector fills the injected fields from the scope it was given.
 * Both flags are false, so each request yields a new fragment that is not cached.
 */
package net.landevan.cloud.ui.content.video_player

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `PlaybackSpeedDialogFragment$$Factory` : Factory<PlaybackSpeedDialogFragment> {

    private val memberInjector: MemberInjector<PlaybackSpeedDialogFragment> = `PlaybackSpeedDialogFragment$$MemberInjector`()

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun createInstance(scope: Scope): PlaybackSpeedDialogFragment {
        val targetScope = getTargetScope(scope)
        val target = PlaybackSpeedDialogFragment()
        memberInjector.inject(target, targetScope)
        return target
    }
}
