/*
 * Builds VideoPlayerActivity objects for Toothpick: createInstance calls the no-argument
 * constructor, then has the member injector fill the injected fields from the scope it was asked
 * in.
 */
package net.landevan.cloud.ui.content.video_player

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `VideoPlayerActivity$$Factory` : Factory<VideoPlayerActivity> {

    private var memberInjector: MemberInjector<VideoPlayerActivity> = `VideoPlayerActivity$$MemberInjector`()

    override fun getTargetScope(currentScope: Scope): Scope {
        return currentScope
    }

    override fun createInstance(currentScope: Scope): VideoPlayerActivity {
        val scope = getTargetScope(currentScope)

        val videoPlayerActivity = VideoPlayerActivity()
        memberInjector.inject(videoPlayerActivity, scope)

        return videoPlayerActivity
    }

    /**
     * Both flags are false, so this factory ties its instances to no particular scope.
     */
    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

}
